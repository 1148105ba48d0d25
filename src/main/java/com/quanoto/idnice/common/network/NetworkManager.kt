package com.quanoto.idnice.common.network

import android.app.Application
import com.quanoto.idnice.common.UserAccountManager
import com.quanoto.idnice.infra.log.KLLog
import com.quanoto.idnice.infra.network.RetrofitClient
import com.quanoto.idnice.infra.network.interceptor.AuthCallback

/**
 * Joins the shared Retrofit client to the account: the saved token goes on every request, and a
 * session the server no longer accepts (401/402/1016) signs the user out.
 */
class NetworkManager private constructor() : AuthCallback {

    fun initNetwork(application: Application) {
        RetrofitClient.owner.setAuthCallback(this)
        UserAccountManager.applySession()
        KLLog.d("NetworkManager", "network ready for ${application.packageName}")
    }

    override fun onAuthError() {
        if (UserAccountManager.isLogin()) {
            UserAccountManager.logout()
        }
    }

    override fun onAccessForbidden() {
        KLLog.e("NetworkManager", "access forbidden")
    }

    companion object {
        val instance: NetworkManager by lazy { NetworkManager() }
    }
}
