package com.quanoto.idnice.infra.storage.mmkv

import android.content.Context
import com.quanoto.idnice.infra.common.App

/**
 * Small flags kept across starts. Plain SharedPreferences: MMKV's native library can't load on
 * the JVM host.
 */
object CacheUtil {
    private const val KEY_PERMISSION_NOT_ASK_AGAIN = "permission_not_ask_again_"

    private val prefs
        get() = App.context.getSharedPreferences("idnice_cache", Context.MODE_PRIVATE)

    fun getIsPermissionNotAskAgain(permission: String): Boolean =
        prefs.getBoolean(KEY_PERMISSION_NOT_ASK_AGAIN + permission, false)

    fun setIsPermissionNotAskAgain(permission: String, notAskAgain: Boolean) {
        prefs.edit().putBoolean(KEY_PERMISSION_NOT_ASK_AGAIN + permission, notAskAgain).apply()
    }
}
