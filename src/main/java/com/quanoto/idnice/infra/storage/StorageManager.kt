package com.quanoto.idnice.infra.storage

import android.app.Application
import android.content.Context
import android.content.SharedPreferences

/**
 * Opens the app's key-value store once, at start, and holds the signed-in user's id that
 * user-scoped keys are prefixed with ("" when nobody is signed in).
 */
class StorageManager private constructor() {

    var uid: String = ""

    lateinit var prefs: SharedPreferences
        private set

    fun init(application: Application) {
        prefs = application.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    }

    companion object {
        const val PREFS_NAME = "idnice_storage"

        val get: StorageManager by lazy { StorageManager() }
    }
}
