/*
 * Float delegate with the same key scheme: the uid plus name for per-user properties, name alone
 * otherwise, and TextFormatter.uidKey when name is blank. Writes default to apply(), so they are
 * asynchronous unless commit is true.
 */
package com.quanoto.idnice.infra.storage.sp

import DataUtils.TextFormatter
import com.quanoto.idnice.infra.storage.StorageManager
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class FloatProperty(
    private val name: String,
    private val defaultValue: Float,
    private val commit: Boolean = false,
    private val user: Boolean = true
) : ReadWriteProperty<Preference, Float> {
    var value: Float? = null

    override fun getValue(thisRef: Preference, property: KProperty<*>): Float {
        // For non-user properties, returns the last value set through this delegate without
        // reading prefs; per-user values are read under the current uid.
        if (!user && value != null) return value!!
        val userSign = if (user) "${StorageManager.get.uid}" else ""
        val keyName = "$userSign${name.ifBlank {
            TextFormatter.uidKey(userSign, property.name)
        }}"
        return thisRef.prefs.getFloat(keyName, defaultValue)
    }

    override fun setValue(thisRef: Preference, property: KProperty<*>, value: Float) {
        // This is stored on every write, but getValue reads it only when user is false. Per-user
        // reads always go back to prefs under whatever uid is current.
        this.value = value
        val userSign = if (user) "${StorageManager.get.uid}" else ""
        val keyName = "$userSign${name.ifBlank {
            TextFormatter.uidKey(userSign, property.name)
        }}"
        thisRef.prefs.edit().putFloat(keyName, value).let { if (commit) it.commit() else it.apply() }
    }
}
