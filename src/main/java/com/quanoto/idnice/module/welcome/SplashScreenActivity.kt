/*
 * Hosts the splash screen: the base container activity shows the fragment returned by
 * createFragment, and onCreate records the splash start time after the base setup has run.
 */
package com.quanoto.idnice.module.welcome

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.quanoto.idnice.infra.base.ui.KLBaseContainerActivity
import com.quanoto.idnice.infra.base.ui.KLBaseFragment
import com.quanoto.idnice.util.StartupMonitor

/**
 *  description：启动页activity
 */
@SuppressLint("CustomSplashScreen")
class SplashScreenActivity @JvmOverloads constructor() : KLBaseContainerActivity() {

    companion object {
        fun start(context: Context) {
            // Starts the activity with a plain intent and no flags, so it opens on top of the
            // caller's task.
            context.startActivity(Intent(context, SplashScreenActivity::class.java))
        }
    }

    override fun createFragment(): KLBaseFragment {
        return SplashScreenFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 记录启动页开始时间
        StartupMonitor.recordSplashStart()
    }
}
