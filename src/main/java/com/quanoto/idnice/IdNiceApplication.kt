/*
 * Sets up the application process: when it is created it configures logging, fixed app metadata
 * and popup colours, hooks activity creation, then starts storage, network and third-party SDK
 * setup on background coroutines. The companion's instance is assigned in onCreate before any
 * background job starts, and the network job passes it on. Network setup and full SDK setup run
 * only once AppSp.protocolAgreed is true; otherwise the SDK gets only a pre-init. Each background
 * task catches its own exceptions and records its duration, and a startup report prints after all
 * three have finished.
 */
package com.quanoto.idnice

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.SystemClock
import androidx.core.content.ContextCompat
import com.huawei.hms.adapter.Shortcuts
import com.gyf.immersionbar.ImmersionBar
import com.quanoto.idnice.common.network.NetworkManager
import com.quanoto.idnice.infra.base.ui.helper.ActivityStackManager
import com.quanoto.idnice.infra.common.App
import com.quanoto.idnice.infra.common.kts.AppScope
import com.quanoto.idnice.infra.common.kts.IOScope
import com.quanoto.idnice.infra.common.utils.NavigationBarUtil
import com.quanoto.idnice.infra.log.KLLog
import com.quanoto.idnice.infra.log.LogMgr
import com.quanoto.idnice.infra.storage.StorageManager
import com.quanoto.idnice.infra.storage.sp.AppSp
import com.quanoto.idnice.sdk.jpush.JpushInitHelper
import com.quanoto.idnice.sdk.umeng.UmengInitHelper
import com.quanoto.idnice.util.StartupMonitor
import com.lxj.xpopup.XPopup
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity
import com.luck.picture.lib.basic.PictureSelectorTransparentActivity
import com.yalantis.ucrop.UCropActivity
import java.io.File
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch

class IdNiceApplication : Application() {
    companion object {
        /**
         * Reading this before onCreate assigns it throws UninitializedPropertyAccessException.
         */
        lateinit var instance: IdNiceApplication
    }

    /**
     * 基础初始化
     */
    private fun initApp() {
        KLLog.d("initApp")
        // These values are fixed literals, and the environment is set to online whatever stored
        // route is logged just before.
        App._context = applicationContext
        App._appVersion = "1.5.0413"
        App._appVersionCode = 150
        App._applicationId = "com.quanoto.idnice"
        App._buildType = "release"
        Shortcuts.logDebug("AppSp.envRoute>>     AppSp.envRoute:", AppSp.envRoute)
        App._env = App.EnvConstant.ENV_ONLINE
        Shortcuts.logDebug("initApp  id = com.quanoto.idnice  AppSp.debugEnv = ", AppSp.envRoute)
    }

    private fun initLog() {
        // This is the app-specific external Documents directory, so writing logs there needs no
        // storage permission.
        val logPath = File(getExternalFilesDir("Documents"), "IdNice/log").absolutePath
        // 设置日志路径
        LogMgr.get.init(applicationContext, false, logPath)
    }

    /**
     * 异步网络初始化
     */
    internal fun initNetworkAsync() {
        // A failure is only logged, so the timing call that follows in the background job still
        // runs.
        try {
            // 仅在协议同意后初始化网络
            if (AppSp.protocolAgreed) {
                NetworkManager.instance.initNetwork(instance)
                KLLog.d("NetworkManager initialized")
            }
        } catch (e: Exception) {
            KLLog.e("NetworkManager init failed: ${e.message}")
        }
    }

    /**
     * 异步存储初始化
     */
    internal fun initStorageAsync() {
        try {
            // 初始化存储管理器
            StorageManager.get.init(this)
            KLLog.d("StorageManager initialized")
        } catch (e: Exception) {
            KLLog.e("StorageManager init failed: ${e.message}")
        }
    }

    /**
     * 异步第三方SDK初始化
     */
    internal fun initThirdPartyAsync() {
        try {
            // Before agreement only the pre-init path runs, and the second SDK helper is not
            // touched at all.
            if (AppSp.protocolAgreed) {
                // 已同意协议，正式初始化
                UmengInitHelper.initSdk()
                JpushInitHelper.initSDK(this@IdNiceApplication)
            } else {
                // 未同意协议，预初始化
                UmengInitHelper.preInitSdk(this@IdNiceApplication)
            }
        } catch (e: Exception) {
            KLLog.e("Third party init failed: ${e.message}")
        }
    }

    private fun initXpopupConfig() {
        XPopup.e = ContextCompat.getColor(applicationContext, R.color.color_1C1D18_60)
        XPopup.d = ContextCompat.getColor(applicationContext, R.color.color_1C1D18)
    }

    /**
     * 使用协程管理延迟初始化任务
     */
    private fun scheduleDeferredInitialization() {
        SystemClock.elapsedRealtime()
        // 延迟执行：使用协程管理初始化任务（非阻塞）
        AppScope.launch {
            // 使用joinAll并行等待所有任务完成
            val jobs = listOf(
                // 子线程1：阻塞操作（存储、网络）- 返回Job
                IOScope.launch {
                    val start = SystemClock.elapsedRealtime()
                    initStorageAsync()
                    StartupMonitor.recordInitTiming("Storage", SystemClock.elapsedRealtime() - start)
                },

                IOScope.launch {
                    val start = SystemClock.elapsedRealtime()
                    initNetworkAsync()
                    StartupMonitor.recordInitTiming("Network", SystemClock.elapsedRealtime() - start)
                },

                // 子线程2：第三方SDK初始化 - 返回Job
                IOScope.launch {
                    val start = SystemClock.elapsedRealtime()
                    initThirdPartyAsync()
                    StartupMonitor.recordInitTiming("ThirdParty", SystemClock.elapsedRealtime() - start)
                }

            )
            // This suspends until the slowest job ends. If storage takes 40 ms, network 120 ms and
            // third-party setup 80 ms, the report prints after about 120 ms and includes all three
            // timings.
            jobs.joinAll()
            StartupMonitor.printStartupReport()
        }
    }

    override fun onCreate() {
        super.onCreate()
        // This is recorded first so that the measured startup covers every step below.
        StartupMonitor.recordAppStart()
        instance = this
        initLog()
        initApp()
        initXpopupConfig()
        ActivityStackManager.register(
            this,
            object : ActivityStackManager.CustomCallback {
                override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                    // 如果 Activity 不是 PictureSelectorSupporterActivity 或 PictureSelectorTransparentActivity
                    // 则只处理 UCropActivity
                    if (!(activity is PictureSelectorSupporterActivity || activity is PictureSelectorTransparentActivity)) {
                        if (activity is UCropActivity) {
                            val bar = ImmersionBar.with(activity)
                            bar.statusBarDarkFont(false)
                            // The settings above take effect only when init is called.
                            bar.init()
                        }
                        return
                    }
                    // 应用底部导航栏偏移，避免遮挡底部
                    NavigationBarUtil.applyNavigationBarPadding(activity)
                }
            }
        )
        // This runs last so that logging and the App fields are set before the background jobs use
        // them.
        scheduleDeferredInitialization()
    }
}
