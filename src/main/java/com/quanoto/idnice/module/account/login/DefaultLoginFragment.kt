/*
 * Drives a login screen that offers phone-plus-SMS-code login, WeChat login and a carrier one-tap
 * login page from the verify SDK, with a looping muted background video. onViewCreated wires the
 * view, the view-model observers and the click handlers, then checks the cached pre-fetch result
 * to decide whether to open the one-tap page. Opening that page needs a fixed order: register the
 * token listener and UI config first, then request the token. Player instances and the SDK
 * listener are shared fields that both teardown callbacks release.
 */
package com.quanoto.idnice.module.account.login

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.annotation.OptIn
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView

import com.gyf.immersionbar.ImmersionBar
import com.quanoto.idnice.R
import com.quanoto.idnice.databinding.FragmentDefaultLoginBinding
import com.quanoto.idnice.infra.base.ui.KLBaseVBFragment
import com.quanoto.idnice.infra.base.ui.toast.showToast
import com.quanoto.idnice.infra.common.App
import com.quanoto.idnice.infra.common.kts.clickNoRepeat
import com.quanoto.idnice.infra.common.kts.isChinaPhoneLegal
import com.quanoto.idnice.infra.log.KLLog
import com.quanoto.idnice.module.settings.debug.DebugActivity
import com.quanoto.idnice.sdk.umeng.OnKeyLoginTokenResultListener
import com.quanoto.idnice.sdk.umeng.UmengInitHelper
import com.quanoto.idnice.ui.widdget.dialog.PrivacyPolicyPopup
import com.quanoto.idnice.util.WeChatHelper
import com.quanoto.idnice.deps.service.model.response.LoginUserInfo
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.PopupInfo
import com.umeng.umverify.UMVerifyHelper
import com.umeng.umverify.listener.UMPreLoginResultListener
import com.umeng.umverify.model.UMTokenRet
import com.umeng.umverify.view.UMAbstractPnsViewDelegate
import com.umeng.umverify.view.UMAuthRegisterXmlConfig
import com.umeng.umverify.view.UMAuthUIConfig

class DefaultLoginFragment : KLBaseVBFragment<FragmentDefaultLoginBinding>() {

    /**
     * The countdown and request-state LiveData observed in subData, and every network login, go
     * through this view-model.
     */
    override val viewModel: LoginByVerCodeModel by viewModels<LoginByVerCodeModel>()

    /**
     * Written when a one-tap token arrives; nothing in this class reads it afterwards.
     */
    private var token: String? = null

    private var exoPlayer: ExoPlayer? = null

    private var playerListener: Player.Listener? = null

    /**
     * Holds players replaced by a later setupPlayerView call, so releasePlayer can still release
     * them after exoPlayer points to the newest one.
     */
    private val earlierPlayers = mutableListOf<ExoPlayer>()

    // 用于过滤短时间内重复的失败回调
    private var lastFailureTime: Long = 0
    /**
     * Only logged; the duplicate filter compares time alone.
     */
    private var lastFailureMessage: String = ""

    /**
     * Assigned in checkOnKeyLongin; the teardown calls wrap their use in try/catch, so an unset
     * value there is logged instead of crashing.
     */
    lateinit var mUMVerifyHelper: UMVerifyHelper
    private var mTokenResultListener: OnKeyLoginTokenResultListener? = null

    /**
     * Builds the callback the SDK reports token results to, keeps a reference for removal in
     * onDestroy, and registers it with the helper.
     */
    private fun addTokenListener() {
        mTokenResultListener = object : OnKeyLoginTokenResultListener {
            override fun onTokenFailed(s: String?) {
                KLLog.w("UMENG-------获取token失败：$s")
                val currentTimeMillis = System.currentTimeMillis()
                // Failures less than 1000 ms after the last accepted one are dropped, and dropped
                // calls do not move lastFailureTime. Example: accepted at 5000, then 5600 is
                // ignored, then 6100 passes because 6100 - 5000 = 1100.
                if (currentTimeMillis - lastFailureTime < 1000) {
                    KLLog.w("忽略重复的onTokenFailed调用")
                    return
                }
                KLLog.e("上次时间  $lastFailureTime,上次错误  $lastFailureMessage")
                KLLog.e("本次时间  $currentTimeMillis,本次错误  $s")
                lastFailureTime = currentTimeMillis
                lastFailureMessage = s ?: ""

                // An accepted failure closes the loading state and the auth page before trying to
                // show the SDK's message.
                viewModel.closeLoading()
                mUMVerifyHelper.quitLoginPage()
                try {
                    // A parse failure only prints the stack trace; no toast is shown in that case.
                    val result = UMTokenRet.fromJson(s)
                    result?.msg?.let { showToast(it) }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onTokenSuccess(token: String?) {
                com.huawei.hms.adapter.Shortcuts.logDebug("UMENG-------获取token成果:", token)
                viewModel.closeLoading()
                try {
                    val result = UMTokenRet.fromJson(token)
                    // Only two codes are acted on: 600001 is just logged, and 600000 starts the
                    // server login. Any other code falls through with loading already closed.
                    if ("600001".equals(result.code)) {
                        KLLog.d("唤起授权页成功：$token")
                    }
                    if ("600000".equals(result.code)) {
                        KLLog.d("获取token成功：entrance$token")
                        this@DefaultLoginFragment.token = result.token

                        // The page stays open on a server error, with only its loading hidden so
                        // the user can retry. It is closed only on success, before the view-model
                        // handles the user info.
                        viewModel.oneKeyLogin(result.token, object : LoginByVerCodeModel.LoginResultListener {
                            override fun onValidError(reason: String?) {
                                mUMVerifyHelper.hideLoginLoading()
                                showToast(if (reason.isNullOrEmpty()) "登录失败" else "登录失败:${reason}")
                            }

                            override fun onValidSuccess(userInfo: LoginUserInfo) {
                                mUMVerifyHelper.quitLoginPage()
                                viewModel.checkLoginSuccess(userInfo)
                            }
                        })
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        // 添加token监听器
        UmengInitHelper.addLoginResultListener(mTokenResultListener!!)
    }

    override fun createViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentDefaultLoginBinding =
        FragmentDefaultLoginBinding.inflate(layoutInflater, container, false)


    /**
     * 检查输入
     */
    private fun checkInput(): Boolean {
        // Checks run in a fixed order and stop at the first failure with one toast. Example: a
        // valid phone with code "12345" fails the length check and never reaches the agreement
        // check.
        val phone = binding.etPhone.text.toString()
        val code = binding.etVerifyCode.text.toString()
        return when {
            phone.isEmpty() -> {
                showToast("请输入手机号")
                false
            }

            !phone.isChinaPhoneLegal() -> {
                showToast("请输入有效的中国大陆手机号")
                false
            }

            code.isEmpty() -> {
                showToast("请输入验证码")
                false
            }

            code.length != 6 -> {
                showToast("请输入有效6位数验证码")
                false
            }

            // An unticked agreement opens the policy dialog with type 2, which runs the code login
            // itself if the user agrees.
            !binding.cbAgreement.isChecked -> {
                showPrivacyPolicyDialog(2)
                false

            }

            else -> true
        }
    }

    /**
     * Same phone rules as checkInput, used before sending an SMS code so the code field is not
     * required.
     */
    private fun checkInputPhone(value: String): Boolean {
        val phone = value
        return when {
            phone.isEmpty() -> {
                showToast("请输入手机号")
                false
            }

            !phone.isChinaPhoneLegal() -> {
                showToast("请输入有效的中国大陆手机号")
                false
            }

            else -> true
        }
    }

    @SuppressLint("SetTextI18n")
    private fun initListener() {
        binding.run {

            viewDebug.setOnLongClickListener(View.OnLongClickListener {
                // The long press does nothing unless the debug flag is set, though the event is
                // still consumed by returning true.
                if (App._showDebug) {
                    activity?.let {
                        DebugActivity.start(it)
                    }
                }
                true
            })

            // 协议同意状态监听

            cbAgreement.clickNoRepeat {
                KLLog.d("cbAgreement.isChecked ---------${cbAgreement.isChecked}")
                cbAgreement.isChecked = cbAgreement.isChecked
            }

            // 获取验证码按钮
            tvGetVerifyCode.clickNoRepeat {
                val phone = binding.etPhone.text.toString()
                val checkInputPhone = checkInputPhone(phone)
                if (checkInputPhone) {
                    // The button is not disabled here; subData disables it when the countdown
                    // reports 60 and re-enables it when the request ends or the countdown clears.
                    viewModel.requestValidCode(phone)
                }
            }

            // 登录按钮
            tvLogin.clickNoRepeat {
                if (!checkInput()) return@clickNoRepeat
                viewModel.verCodeLogin(
                    binding.etPhone.text.toString(),
                    binding.etVerifyCode.text.toString()
                )
            }
            // 微信登录
            llWechatLogin.clickNoRepeat {
                // The login type is set before the agreement check, so it is already 1 when the
                // dialog path later starts WeChat auth.
                viewModel.setLoginType(1)
                if (!binding.cbAgreement.isChecked) {
                    showPrivacyPolicyDialog(1)
                } else {
                    App._context?.let {
                        WeChatHelper.get(it).requestWechatAuthCode()
                    }

                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun initView() {
        binding.run {
            activity?.let {
                // 初始化协议
                tvAgreement.text = viewModel.initAgreement(it)
                // LinkMovementMethod makes the spans built by initAgreement clickable; the
                // transparent highlight hides the tap highlight color.
                tvAgreement.movementMethod = LinkMovementMethod()
                tvAgreement.highlightColor = Color.TRANSPARENT
            }

            val playerView = playView
            // The screen's own video view; the auth page later gets a second player through the
            // same method.
            setupPlayerView(playerView, ivPlaceholder)
        }
    }


    /**
     * The PopupInfo taken from the builder is changed directly and then assigned to the popup view
     * before show().
     */
    private fun showPrivacyPolicyDialog(loginType: Int) {
        val builder = XPopup.Builder()
        val popupInfo: PopupInfo = builder.a
        popupInfo.m = lifecycle
        builder.a(true)
        builder.c()
        popupInfo.l = false
        builder.b(false)
        popupInfo.i = ContextCompat.getColor(requireContext(), R.color.color_transparent)
        val popupView: BasePopupView = PrivacyPolicyPopup(
            requireContext(),
            callback = { isAgreed ->
                if (isAgreed) {
                    // 用户同意协议，继续执行对应的登录
                    binding.cbAgreement.isChecked = true
                    // On agreement the checkbox is ticked, then type 1 starts WeChat auth and type
                    // 2 runs the code login with the current fields; any other type only ticks the
                    // box. Declining does nothing.
                    when (loginType) {
                        1 -> {
                            App._context?.let {
                                WeChatHelper.get(it).requestWechatAuthCode()
                            }
                        }

                        2 -> {

                            viewModel.verCodeLogin(
                                binding.etPhone.text.toString(),
                                binding.etVerifyCode.text.toString()
                            )
                        }
                    }

                }
            })
        popupView.popupInfo = popupInfo
        popupView.show()
    }

    private fun subData() {
        viewModel.run {
            // null resets the button to its idle label, and any number becomes "Ns". Only 60, the
            // first tick, disables the button and moves focus to the code field; later ticks such
            // as 59 only change the label.
            countDown.observe(viewLifecycleOwner) {
                binding.run {
                    if (it == null) {
                        tvGetVerifyCode.text = "获取验证码"
                        tvGetVerifyCode.isEnabled = true
                    } else {
                        tvGetVerifyCode.text = "${it}s"
                        if (it == 60) {
                            tvGetVerifyCode.isEnabled = false
                            etVerifyCode.requestFocus()
                        }
                    }
                }
            }
            // Re-enables the button whenever a request finishes, including a failed one.
            isRequesting.observe(viewLifecycleOwner) {
                if (!it) {
                    binding.tvGetVerifyCode.isEnabled = true
                }
            }
        }
    }

    /**
     * checkOnKeyLongin runs last, after the view and listeners exist, because the one-tap page may
     * open right away over this screen.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        statusBarTransparent()
        initView()
        subData()
        initListener()
        checkOnKeyLongin()

    }

    override fun statusBarTransparent() {
        // Skips the styling when the fragment is not attached to an activity.
        if (activity == null) return
        ImmersionBar.with(this).run {
            statusBarColor(R.color.color_transparent)
            statusBarDarkFont(false)
            barParams.fullScreen = true
            navigationBarDarkIcon(false)
            navigationBarColor(R.color.color_transparent)
            init()
        }
    }

    /**
     * A cached pre-fetch result is reused when present; otherwise one pre-fetch is started with a
     * 5000 timeout. Success caches the result and opens the auth page. Failure caches the failed
     * result without opening it, so the next visit goes to the else branch.
     */
    private fun checkOnKeyLongin() {
        // 初始化sdk
        mUMVerifyHelper = UmengInitHelper.getUMVerifyHelper()
        //热启动可以获取之前的预取号结果
        val perRet = UmengInitHelper.getPerTokenRet()
        // In the cached case, the page is skipped only for the two codes tested below; any other
        // cached code, including one from a failed pre-fetch, still opens it.
        if (perRet == null) {
            // 加速拉起授权页，检测当前网络当前环境是否支持一键登录
            UmengInitHelper.accelerateLoginPage(
                5000,
                object : UMPreLoginResultListener {
                    override fun onTokenSuccess(vendor: String?) {
                        com.huawei.hms.adapter.Shortcuts.logDebug(
                            "UMENG----------预取号成功: ",
                            vendor
                        )
                        //预取号成功，加入缓存
                        mUMVerifyHelper.releasePreLoginResultListener()
                        // The listener is released before caching, so the SDK does not report this
                        // pre-fetch again.
                        UmengInitHelper.setPerTokenRet(UMTokenRet.fromJson(vendor))
                        initAuthLogin()
                    }

                    override fun onTokenFailed(vendor: String?, ret: String?) {
                        KLLog.e("UMENG-----------预取号失败：, $ret")
                        //预取号失败，缓存结果
                        UmengInitHelper.setPerTokenRet(UMTokenRet.fromJson(ret))
                        mUMVerifyHelper.releasePreLoginResultListener()
                    }
                })
        } else {
            //缓存中已存在预取号结果
            if ("SIM卡无法检测" != perRet.code && "600009" != perRet.code) {
                //初始化预取号结果正常
                initAuthLogin()
            }
        }
    }

    /**
     * The token listener and UI config must be in place before getLoginToken, or the result and
     * the custom layout would not be applied to the page it opens.
     */
    fun initAuthLogin() {
        mUMVerifyHelper.checkEnvAvailable(2)
        mUMVerifyHelper.keepAuthPageLandscapeFullScreen(true)
        // 扩展授权页的协议选中
        mUMVerifyHelper.expandAuthPageCheckedScope(true)
        //开始拉起授权页的逻辑;
        addTokenListener()
        setAuthUIConfig()
        activity?.run {
            // Requires an attached activity; when there is none, the page is not requested and the
            // listener stays registered.
            mUMVerifyHelper.getLoginToken(this, 5000)

        }
    }

    @OptIn(UnstableApi::class)
    fun setupPlayerView(
        playerView: PlayerView,
        placeholderImage: ImageView? = null
    ) {

        // Points at a raw resource inside the app package, so no network or storage access is
        // needed.
        val videoUri = "android.resource://${App.context.packageName}/${R.raw.bg_login}"

        val videoUriParse = Uri.parse(videoUri)
        // Keeps the player being replaced so it can be released later, instead of leaking it.
        exoPlayer?.let { earlierPlayers.add(it) }
        exoPlayer = ExoPlayer.Builder(App.context).build().apply {
            val mediaItem = MediaItem.fromUri(videoUriParse)
            setMediaItem(mediaItem)
            // Loops forever with volume 0 and starts as soon as it is prepared.
            repeatMode = Player.REPEAT_MODE_ALL
            volume = 0f
            playWhenReady = true
            prepare()
        }

        // 设置占位图
        placeholderImage?.let { imageView ->
            val thumbnail = getVideoThumbnail(videoUriParse)
            // Shows the first video frame or, if extraction fails, the bundled thumbnail drawable
            // until playback is ready.
            imageView.setImageBitmap(
                thumbnail ?: BitmapFactory.decodeResource(
                    imageView.resources,
                    R.drawable.bg_login_video_thumb
                )
            )

            // 监听播放状态
            playerListener = object : Player.Listener {
                // Any transition to STATE_READY starts the fade, so a rebuffer that becomes ready
                // again repeats a fade on an already invisible image.
                override fun onPlaybackStateChanged(playbackState: Int) {
                    if (playbackState == Player.STATE_READY) {
                        // 视频开始播放后，淡出占位图
                        imageView.animate()
                            .alpha(0f)
                            .setDuration(300)
                            .start()
                    }
                }
            }
            // Only the newest listener is kept in playerListener, so releasePlayer removes only
            // that one; earlier players are released with theirs still attached.
            playerListener?.let { exoPlayer?.addListener(it) }
        }

        playerView.apply {
            player = exoPlayer
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )

            // 获取视频缩略图
            getVideoThumbnail(videoUriParse)?.let { thumbnail ->
                defaultArtwork = BitmapDrawable(resources, thumbnail)
                // The first frame is extracted again here for the view's artwork, separately from
                // the placeholder above.
                useArtwork = true
            }

            // A 40%-black foreground sits over the video to darken it behind the UI.
            foreground = ContextCompat.getDrawable(context, R.color.color_40black)
            useController = false
            // Zoom fills the whole view and crops the edges instead of letterboxing.
            resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
            // 增加淡入动画
            val fadeIn =
                AnimationUtils.loadAnimation(this@DefaultLoginFragment.context, com.luck.picture.lib.R.anim.ps_anim_fade_in)
            // Overrides the resource duration so the view fades in over 200 ms.
            fadeIn.duration = 200
            startAnimation(fadeIn)
        }
    }

    /**
     * Returns the frame at time 0, or null on any exception; the retriever is released in finally
     * in both cases.
     */
    fun getVideoThumbnail(videoUri: Uri): Bitmap? {
        val retriever =
            MediaMetadataRetriever()
        return try {
            retriever.setDataSource(context, videoUri)
            retriever.getFrameAtTime(0)
        } catch (e: Exception) {
            null
        } finally {
            retriever.release()
        }
    }


    /**
     * The UI config and the XML layout are both registered with the helper, so they must be set
     * before getLoginToken runs in initAuthLogin.
     */
    private fun setAuthUIConfig() {
        val orientation =
            // Android 8.0 单独处理
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
                // All other API levels use sensor portrait: the page turns with the device but
                // stays upright.
                ActivityInfo.SCREEN_ORIENTATION_BEHIND
            } else {
                ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
            }

        val builder1 = UMAuthRegisterXmlConfig.Builder()
        // This calls setupPlayerView a second time, for the auth page's own layout. Each call
        // overwrites exoPlayer and playerListener; earlier players are kept so releasePlayer
        // releases them too.
        mUMVerifyHelper.addAuthRegisterXmlConfig(builder1.setLayout(R.layout.auth_video_background,
            object : UMAbstractPnsViewDelegate() {
                override fun onViewCreated(view: View) {
                    // 找到视频容器
                    val playerView = view.findViewById<PlayerView>(R.id.play_view)
                    val placeholderImage=  view.findViewById<AppCompatImageView>(R.id.iv_placeholder)

                    // Throws if the layout lacks play_view, because of the !! operator; the
                    // placeholder may be null and is then skipped.
                    setupPlayerView(playerView!!, placeholderImage)


                }
            }).build())


        val builder: UMAuthUIConfig.Builder = UMAuthUIConfig.Builder()
        builder.setStatusBarColor(Color.TRANSPARENT)
        builder.setNavColor(Color.TRANSPARENT)
        //隐藏默认顶部导航栏
        val navHidden = true
        builder.setNavHidden(navHidden)

        //状态栏是否透明
        builder.setStatusBarUIFlag(
            (
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    )
        )
        builder.setBottomNavColor(Color.TRANSPARENT)
        builder.setLightColor(false)

        // Both privacy links, the checkbox icons and the switch link are configured below on the
        // same builder before create().
        builder.setSloganText(" ")
        activity?.let {
            builder.setSloganTextColor(ContextCompat.getColor(it, R.color.color_D1D1D6))
        }
        if (activity != null) {
            builder.setNumberColor(Color.WHITE)
        }
        builder.setNumberSizeDp(30)
        // The Y offsets descend 210, 140, 90 and 60 for the number, the button, the privacy text
        // and the switch link; keep that order in mind when moving one.
        builder.setNumFieldOffsetY_B(210)
        val logBtnText = "手机号一键登录"
        builder.setLogBtnText(logBtnText)
        builder.setLogBtnTextSizeDp(17)
        val logBtnBackgroundPath = "shape_radius20_gradient_hor_ff7e00_ff6247"
        // These image settings are passed by resource name, not ID, so renaming the drawables
        // breaks the lookup silently.
        builder.setLogBtnBackgroundPath(logBtnBackgroundPath)
        builder.setLogBtnWidth(311)
        builder.setLogBtnHeight(45)
        builder.setLogBtnOffsetY_B(140)


        builder.setPrivacyMargin(49)
        val tvVendorPrivacySummary = "登录即代表你同意"
        builder.setPrivacyBefore(tvVendorPrivacySummary)
        builder.setAppPrivacyOne(
            "《用户协议》",
            "https://docs.example/agreement/user.html"
        )
        builder.setAppPrivacyTwo(
            "《隐私政策》",
            "https://docs.example/agreement/privacy.html"
        )
        activity?.let {
            // Colors are set only while attached; without an activity the SDK defaults stay.
            builder.setAppPrivacyColor(ContextCompat.getColor(it, R.color.color_white), ContextCompat.getColor(it, R.color.color_FF7E00))
        }

        builder.setPrivacyOffsetY_B(90)

        //是否默认隐私选择状态
        builder.setPrivacyState(false)
        //设置未选择icon
        val uncheckedImgPath = "ic_un_checked"
        builder.setUncheckedImgPath(uncheckedImgPath)

        //设置选择icon
        val checkedImgPath = "ic_checked"
        builder.setCheckedImgPath(checkedImgPath)

        //选择框icon默认宽高(单位dp)
        val checkBoxWidth = 12
        builder.setCheckBoxWidth(checkBoxWidth)
        val checkBoxHeight = 12
        builder.setCheckBoxHeight(checkBoxHeight)

        // 是否隐藏切换当前号码其它登录方式按钮
        builder.setSwitchAccHidden(false)
        // 切换号码其它登录方式
        builder.setSwitchAccText("其它方式登录")
        // 切换号码其它登录字体大小
        builder.setSwitchAccTextSizeDp(13)
        // 切换号码其它登录方式按钮位置
        builder.setSwitchOffsetY_B(60)
        // 切换号码其它登录方式字体颜色
        activity?.let {
            builder.setSwitchAccTextColor(
                ContextCompat.getColor(
                    it,
                    R.color.color_white
                )
            )
        }

        builder.setVendorPrivacyPrefix("《")
        builder.setVendorPrivacySuffix("》")

        builder.setPrivacyTextSizeDp(12)

        // The SDK's own toast stays enabled when the button is pressed without the box ticked.
        builder.setLogBtnToastHidden(false)

        // Enter and exit animations are given by resource name, with the same pair used both ways.
        builder.setAuthPageActIn(
            "in_activity",
            "out_activity"
        )
        builder.setAuthPageActOut("in_activity", "out_activity")
        //页面旋转方向设置
        builder.setScreenOrientation(orientation)

        mUMVerifyHelper.setAuthUIConfig(builder.create())
    }

    /**
     * releasePlayer also ran in onDestroyView; since that call cleared the fields and the list,
     * this second call does nothing.
     */
    override fun onDestroy() {
        super.onDestroy()
        // 释放播放器资源
        releasePlayer()
        // 释放token结果监听器引用
        mTokenResultListener?.let { listener ->
            UmengInitHelper.removeLoginResultListener(listener)
        }

        // 确保授权页面被关闭
        try {
            // Wrapped so that an SDK error, or the helper never being set, cannot crash teardown.
            mUMVerifyHelper.quitLoginPage()
        } catch (e: Exception) {
            KLLog.e("UMENG", "Error while quitting login page: ${e.message}")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // 释放播放器资源
        releasePlayer()
        // 清理UI配置
        try {
            // The registered XML config holds a delegate that calls setupPlayerView on this
            // fragment, so it is removed together with the view.
            mUMVerifyHelper.removeAuthRegisterXmlConfig()
        } catch (e: Exception) {
            KLLog.e("UMENG", "Error while removing auth register xml config: ${e.message}")
        }
    }


    private fun releasePlayer() {
        // The newest listener is removed before release; players kept in earlierPlayers are
        // released without removing listeners.
        exoPlayer?.let {
            playerListener?.let { listener -> it.removeListener(listener) }
            it.release()
        }
        earlierPlayers.forEach { it.release() }
        earlierPlayers.clear()
        // Clearing both fields makes later calls no-ops and lets setupPlayerView start fresh.
        exoPlayer = null
        playerListener = null
    }
}
