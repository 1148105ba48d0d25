/*
 * Int delegate that stores its value in the owning Preference's prefs. The key is built from the
 * current uid (when user is true) and name, or from TextFormatter.uidKey with the property name
 * when name is blank. Writes commit synchronously by default, and non-user values are cached after
 * their first write.
 */
package com.quanoto.idnice.infra.storage.sp

import DataUtils.TextFormatter
import com.quanoto.idnice.infra.storage.StorageManager
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class IntProperty(
    private val name: String,
    private val defaultValue: Int,
    private val commit: Boolean = true,
    private val user: Boolean = true
) : ReadWriteProperty<Preference, Int> {
    var value: Int? = null

    override fun getValue(thisRef: Preference, property: KProperty<*>): Int {
        // For non-user properties, returns the last value set through this delegate without
        // reading prefs.
        if (!user && value != null) return value!!
        // The uid is read on every call, so after a user switch the same property reads a
        // different key; for example, uid 3 and name "count" give "3count".
        val userSign = if (user) "${StorageManager.get.uid}" else ""
        val keyName = "$userSign${name.ifBlank {
            TextFormatter.uidKey(userSign, property.name)
        }}"
        return thisRef.prefs.getInt(keyName, defaultValue)
    }

    override fun setValue(thisRef: Preference, property: KProperty<*>, value: Int) {
        // This is recorded even for per-user properties, where getValue never consults it.
        this.value = value
        val userSign = if (user) "${StorageManager.get.uid}" else ""
        val keyName = "$userSign${name.ifBlank {
            TextFormatter.uidKey(userSign, property.name)
        }}"
        thisRef.prefs.edit().putInt(keyName, value).let { if (commit) it.commit() else it.apply() }
    }
}
