/*
 * Backs a Long property with SharedPreferences. When user is true, the key is prefixed with the
 * signed-in uid.
 */
package com.quanoto.idnice.infra.storage.sp

import DataUtils.TextFormatter
import com.quanoto.idnice.infra.storage.StorageManager
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class LongProperty(
    private val name: String,
    private val defaultValue: Long,
    private val commit: Boolean = true,
    private val user: Boolean = true
) : ReadWriteProperty<Preference, Long> {
    /**
     * Holds the last written value, and only when user is false. User-scoped values are always
     * read from storage, because the uid can change.
     */
    var value: Long? = null

    override fun getValue(thisRef: Preference, property: KProperty<*>): Long {
        if (user.not() && value != null) return value!!
        val userSign = if (user) "${StorageManager.get.uid}" else ""
        // A blank name falls back to TextFormatter.uidKey with the prefix and the property name.
        // Otherwise, for example, name "count" with uid "42" gives the key "42count".
        val keyName = "$userSign${name.ifBlank {
            TextFormatter.uidKey(userSign, property.name)
        }}"
        return thisRef.prefs.getLong(keyName, defaultValue)
    }

    override fun setValue(thisRef: Preference, property: KProperty<*>, value: Long) {
        if (user.not()) {
            this.value = value
        }
        val userSign = if (user) "${StorageManager.get.uid}" else ""
        val keyName = "$userSign${name.ifBlank {
            TextFormatter.uidKey(userSign, property.name)
        }}"
        // commit writes synchronously and its result is ignored; apply writes in the background.
        thisRef.prefs.edit().putLong(keyName, value).let { if (commit) it.commit() else it.apply() }
    }
}
