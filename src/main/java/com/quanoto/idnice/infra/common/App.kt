/*
 * Holds process-wide values in public mutable fields that the application fills in at start, with
 * read-only getters over some of them.
 */
package com.quanoto.idnice.infra.common

import android.content.Context

/**
 * The application's context and build facts, set by IdNiceApplication.initApp.
 */
object App {
    object EnvConstant {
        const val ENV_SEVER_LOCAL_XJ = "sever_local_xj"
        const val ENV_DEV = "dev"
        const val ENV_TEST = "test"
        const val ENV_ONLINE = "online"
    }

    var _context: Context? = null
    var _appVersion: String = ""
    var _appVersionCode: Int = 0
    var _applicationId: String = ""
    var _buildType: String = ""
    var _env: String = EnvConstant.ENV_ONLINE
    var _channel: String = "official"
    var _showDebug: Boolean = false

    /**
     * The !! throws a NullPointerException if this is read before _context is set.
     */
    val context: Context
        get() = _context!!

    val appVersion: String
        get() = _appVersion

    fun showDebug(): Boolean = _showDebug
}
