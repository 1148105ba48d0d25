/*
 * Runs the splash flow inside the container activity. When the view is created, it hides the
 * system bars and makes them transparent. It then waits for a delay based on device performance in
 * a coroutine tied to the fragment's lifecycle. If the protocol has been agreed, it opens
 * MainActivity and finishes the host. Otherwise the privacy popup appears; agreeing saves the
 * flag, initialises network, Umeng and JPush, and then jumps. Refusing shows a reminder that
 * either reopens the privacy popup or exits.
 */
package com.quanoto.idnice.module.welcome

import android.animation.Animator
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.quanoto.idnice.IdNiceApplication
import com.quanoto.idnice.R
import com.quanoto.idnice.common.network.NetworkManager
import com.quanoto.idnice.databinding.FragmentSplashScreenBinding
import com.quanoto.idnice.infra.base.ui.KLBaseVBFragment
import com.quanoto.idnice.infra.base.ui.popup.AlertPopup
import com.quanoto.idnice.infra.base.ui.toast.KLCustomToast
import com.quanoto.idnice.infra.common.utils.DeviceUtils
import com.quanoto.idnice.infra.log.KLLog
import com.quanoto.idnice.infra.storage.sp.AppSp
import com.quanoto.idnice.module.main.MainActivity
import com.quanoto.idnice.sdk.jpush.JpushInitHelper
import com.quanoto.idnice.sdk.umeng.UmengInitHelper
import com.quanoto.idnice.ui.widdget.dialog.PrivacyPolicyPopup
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@SuppressLint("CustomSplashScreen")
class SplashScreenFragment :
    KLBaseVBFragment<FragmentSplashScreenBinding>() {
    override val viewModel: SplashScreenViewModel by viewModels()

    /**
     * Does nothing if the fragment is detached. Finishing the host after starting MainActivity
     * takes the splash off the back stack, so Back from the main screen does not return here.
     */
    private fun checkJump() {
        activity?.let {
            MainActivity.start(it)
            it.finish()
        }
    }

    override fun createViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): FragmentSplashScreenBinding {
        return FragmentSplashScreenBinding.inflate(layoutInflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 设置沉浸式状态栏
        statusBarTransparent()

        // 初始化启动页界面
        initView()
    }

    @SuppressLint("SetTextI18n")
    private fun initView() {
        // The coroutine is cancelled when the fragment's lifecycle is destroyed, so a pending
        // delay cannot start MainActivity or show a popup after the fragment is gone.
        lifecycleScope.launch {
            // 获取优化的启动时间
            val waitTime = getOptimalWaitTime()

            // 延迟处理业务逻辑
            delay(waitTime)

            // 根据当前状态处理后续逻辑
            if (!AppSp.protocolAgreed) {
                // Reached on each launch until the user agrees, because only onPrivacyPolicyResult
                // sets the flag.
                showPrivacyPolicyDialog()
            } else {
                checkJump()
            }
        }
    }


    private fun showPrivacyPolicyDialog() {
        val builder = XPopup.Builder(context)
        val popupInfo = builder.popupInfo
        popupInfo.m = lifecycle
        builder.a(true)
        builder.c()
        popupInfo.l = false
        builder.b(false)
        popupInfo.b = false
        popupInfo.i = ContextCompat.getColor(requireContext(), R.color.color_transparent)
        // The callback sends the user's choice to onPrivacyPolicyResult. The configured popupInfo
        // is attached before show() so the settings above apply to this popup.
        val popupView: BasePopupView =
            PrivacyPolicyPopup(
                requireContext(),
            ) { agreed -> onPrivacyPolicyResult(agreed) }
        popupView.popupInfo = popupInfo
        popupView.show()
    }

    private fun onPrivacyPolicyResult(agreed: Boolean) {
        if (agreed) {
            // The flag is saved before any SDK is started, so the next launch skips the popup.
            // Network, Umeng and JPush are set up only on this consent path or on later launches
            // handled elsewhere, never before agreement here.
            AppSp.protocolAgreed = true
            // 初始化网络
            NetworkManager.instance.initNetwork(IdNiceApplication.instance)
            // 同意之后初始化umeng埋点
            UmengInitHelper.initSdk()
            // 初始化极光push
            JpushInitHelper.initSDK(IdNiceApplication.instance)
            checkJump()
        } else {
            // A refusal does not exit right away; the user gets a second prompt that explains the
            // consequence.
            showSecondaryReminderDialog()
        }
    }


    private fun showSecondaryReminderDialog() {
        // The activity is captured once and passed to the callback, so a later exit finishes the
        // same host the reminder was shown for.
        activity?.let { activity ->
            showAlertDialog(
                AlertPopup
                    .create(
                        requireContext(),
                    ) { agreed -> onSecondaryReminderResult(activity, agreed) }
                    .title(activity.getString(R.string.dialog_kindly_reminder))
                    .content(
                        activity.getString(R.string.dialog_privacy_policy_secondary_reminder),
                    )
                    .cancelText(activity.getString(R.string.dialog_exit_app))
                    .confirmText(activity.getString(R.string.dialog_view_agreement))
                    .showCancel(true),
                false,
            )
        }
    }

    private fun onSecondaryReminderResult(
        activity: FragmentActivity,
        agreed: Boolean,
    ) {
        // The confirm button ("view agreement") reopens the privacy popup. This makes a loop that
        // ends only when the user agrees or chooses exit.
        if (agreed) {
            showPrivacyPolicyDialog()
        } else {
            KLCustomToast.showLongerToast("抱歉,需要阅读并同意用户协议和隐私政策后才能为你提供服务")
            // Only the host activity is finished, after the toast explains why the app cannot
            // continue.
            activity.finish()
        }
    }


    private fun startLogoScaleAnimation() {
        val brandLogo = binding.ivBrandLogo
        val scaleX = ObjectAnimator.ofFloat(brandLogo, "scaleX", 0.5f, 1.0f)
        val scaleY = ObjectAnimator.ofFloat(brandLogo, "scaleY", 0.5f, 1.0f)
        scaleX.duration = 500
        scaleY.duration = 500
        scaleX.start()
        scaleY.start()

        scaleX.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}

            override fun onAnimationEnd(animation: Animator) {
                // 在Logo动画完成后显示标语
                binding.tvSlogan.apply {
                    alpha = 0f
                    visibility = View.VISIBLE
                    ObjectAnimator.ofFloat(this, "alpha", 0f, 1f).apply {
                        duration = 500
                        start()
                    }
                }
            }

            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationRepeat(animation: Animator) {}
        })
    }


    /**
     * Returns the splash delay in milliseconds for the reported level: HIGH gives 100, MEDIUM 800
     * and LOW 700, and any other value gives 1000. For example, a LOW device waits 700 ms before
     * the protocol check. The log uses the StartupMonitor tag so it appears with the startup
     * timing entries.
     */
    private fun getOptimalWaitTime(): Long {
        val devicePerformance = DeviceUtils.getDevicePerformanceLevel(activity)
        KLLog.d("StartupMonitor", "Splash devicePerformance: ${devicePerformance.name}")
        return when (devicePerformance) {
            DeviceUtils.Companion.DevicePerformance.HIGH -> 100L
            DeviceUtils.Companion.DevicePerformance.MEDIUM -> 800L
            DeviceUtils.Companion.DevicePerformance.LOW -> 700L
            else -> 1000L
        }
    }


    override fun statusBarTransparent() {
        // Skips bar styling when the fragment is not attached to an activity.
        activity ?: return
        ImmersionBar.with(this).run {
            hideBar(BarHide.FLAG_HIDE_BAR)
            statusBarColor(R.color.color_transparent)
            statusBarDarkFont(false)
            fullScreen(true)
            navigationBarDarkIcon(false)
            navigationBarColor(R.color.color_transparent)
            // The settings chained above take effect only when init() runs, so it must stay last.
            init()
        }
    }
}
