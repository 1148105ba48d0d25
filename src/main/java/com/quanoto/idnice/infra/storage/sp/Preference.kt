/*
 * Implementers supply a context and get a SharedPreferences file, plus factory methods that pick a
 * typed delegate from the type of the default. getKeyValue and setKeyValue use
 * StringProperty.keyName, so they reach the same keys as delegates with non-blank names.
 */
package com.quanoto.idnice.infra.storage.sp

import android.content.Context
import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty

/**
 * A SharedPreferences file read through delegated properties: each `preference(...)` call gives
 * the delegate for its default's type. `user = true` keys are kept apart per signed-in user.
 */
interface Preference {
    val context: Context

    /**
     * This is a getter, so every access asks the context for the file again.
     */
    val prefs: SharedPreferences
        get() = context.getSharedPreferences("idnice_sp", Context.MODE_PRIVATE)

    /**
     * Shorthand for a user-scoped String that defaults to empty and is committed synchronously.
     */
    fun preference(name: String): ReadWriteProperty<Preference, String> = StringProperty(name, "")

    fun preference(name: String, default: String, commit: Boolean = true, user: Boolean = true):
            ReadWriteProperty<Preference, String> = StringProperty(name, default, commit, user)

    fun preference(name: String, default: Int, commit: Boolean = true, user: Boolean = true):
            ReadWriteProperty<Preference, Int> = IntProperty(name, default, commit, user)

    fun preference(name: String, default: Long, commit: Boolean = true, user: Boolean = true):
            ReadWriteProperty<Preference, Long> = LongProperty(name, default, commit, user)

    fun preference(name: String, default: Boolean, commit: Boolean = true, user: Boolean = true):
            ReadWriteProperty<Preference, Boolean> = BooleanProperty(name, default, commit, user)

    /**
     * Unlike the other overloads, Float values default to apply instead of commit.
     */
    fun preference(name: String, default: Float, commit: Boolean = false, user: Boolean = true):
            ReadWriteProperty<Preference, Float> = FloatProperty(name, default, commit, user)

    /**
     * A missing key, or a stored null, gives an empty string.
     */
    fun getKeyValue(key: String, user: Boolean): String =
        prefs.getString(StringProperty.keyName(key, user), "") ?: ""

    fun setKeyValue(key: String, value: String, user: Boolean) {
        // Always commits synchronously on the calling thread, and the result is ignored.
        prefs.edit().putString(StringProperty.keyName(key, user), value).commit()
    }
}
