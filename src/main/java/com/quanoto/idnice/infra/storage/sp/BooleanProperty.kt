/*
 * Delegate that stores one Boolean in the owning Preference's prefs. The key is the current uid
 * followed by name when user is true, or name alone otherwise; a blank name falls back to
 * TextFormatter.uidKey with the Kotlin property name. Non-user values are kept in memory once set.
 */
package com.quanoto.idnice.infra.storage.sp

import DataUtils.TextFormatter
import com.quanoto.idnice.infra.storage.StorageManager
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class BooleanProperty(
    private val name: String,
    private val defaultValue: Boolean,
    private val commit: Boolean = true,
    private val user: Boolean = true
) : ReadWriteProperty<Preference, Boolean> {
    var value: Boolean? = null

    override fun getValue(thisRef: Preference, property: KProperty<*>): Boolean {
        // Only setValue fills the cache, so reads go to prefs until the first write. User keys are
        // not cached because they are rebuilt from the uid on every call.
        if (user.not() && value != null) return value!!
        val userSign = if (user) "${StorageManager.get.uid}" else ""
        // For example, uid 7 and name "flag" give "7flag"; with user false the key is just "flag".
        val keyName = "$userSign${name.ifBlank {
            TextFormatter.uidKey(userSign, property.name)
        }}"
        return thisRef.prefs.getBoolean(keyName, defaultValue)
    }

    override fun setValue(thisRef: Preference, property: KProperty<*>, value: Boolean) {
        if (user.not()) {
            this.value = value
        }
        val userSign = if (user) "${StorageManager.get.uid}" else ""
        val keyName = "$userSign${name.ifBlank {
            TextFormatter.uidKey(userSign, property.name)
        }}"
        // commit defaults to true here, so writes go through the synchronous commit() unless
        // apply() is chosen.
        thisRef.prefs.edit().putBoolean(keyName, value).let { if (commit) it.commit() else it.apply() }
    }
}
