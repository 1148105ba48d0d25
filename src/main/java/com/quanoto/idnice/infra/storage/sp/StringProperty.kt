/*
 * Backs a String property with SharedPreferences, using the same key and cache rules as
 * LongProperty.
 */
package com.quanoto.idnice.infra.storage.sp

import DataUtils.TextFormatter
import com.quanoto.idnice.infra.storage.StorageManager
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class StringProperty(
    private val name: String,
    private val defaultValue: String,
    private val commit: Boolean = true,
    private val user: Boolean = true
) : ReadWriteProperty<Preference, String> {
    var value: String? = null

    override fun getValue(thisRef: Preference, property: KProperty<*>): String {
        // For non-user keys, once this delegate has written a value, reads return the cached value
        // without touching storage.
        if (user.not() && value != null) return value!!
        val userSign = if (user) "${StorageManager.get.uid}" else ""
        val keyName = "$userSign${name.ifBlank {
            TextFormatter.uidKey(userSign, property.name)
        }}"
        // The default covers both a missing key and a stored null.
        return thisRef.prefs.getString(keyName, defaultValue) ?: defaultValue
    }

    override fun setValue(thisRef: Preference, property: KProperty<*>, value: String) {
        if (user.not()) {
            // The cache is set before storage is written, so it keeps the new value even if the
            // commit fails.
            this.value = value
        }
        val userSign = if (user) "${StorageManager.get.uid}" else ""
        val keyName = "$userSign${name.ifBlank {
            TextFormatter.uidKey(userSign, property.name)
        }}"
        thisRef.prefs.edit().putString(keyName, value).let { if (commit) it.commit() else it.apply() }
    }

    /**
     * For example, keyName("token", true) with uid "7" gives "7token". This matches a delegate's
     * key only when the delegate's name is not blank.
     */
    companion object {
        /** The stored key of a plain (non-delegated) value: user keys get the signed-in uid first. */
        fun keyName(key: String, user: Boolean): String =
            if (user) "${StorageManager.get.uid}$key" else key
    }
}
