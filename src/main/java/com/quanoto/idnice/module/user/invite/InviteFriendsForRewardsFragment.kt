/*
 * Shows the invite-friends screen edge to edge behind transparent system bars. It sizes the title
 * bar from the status bar height and pads the bottom area from the navigation bar inset. The
 * background image comes from GlobalConstant.settings, so it appears only if the common settings
 * were cached earlier. Click handlers close the screen, open a share dialog with a link that
 * carries the user's id, or show the rules popup.
 */
package com.quanoto.idnice.module.user.invite

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.viewModels
import com.gyf.immersionbar.ImmersionBar
import com.quanoto.idnice.R
import com.quanoto.idnice.common.UserAccountManager
import com.quanoto.idnice.common.constant.GlobalConstant
import com.quanoto.idnice.databinding.FragmentInviteFriendsForRewardsBinding
import com.quanoto.idnice.infra.base.ui.KLBaseVBFragment
import com.quanoto.idnice.infra.common.App
import com.quanoto.idnice.infra.common.kts.clickNoRepeat
import com.quanoto.idnice.infra.common.utils.dp2px
import com.quanoto.idnice.infra.glide.ImageLoadUtil
import com.quanoto.idnice.infra.log.KLLog
import com.quanoto.idnice.ui.widdget.dialog.InviteFriendsRewardsRulesPopup
import com.quanoto.idnice.ui.widdget.dialog.share.ShareHelper
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView

/**
 * @Description 邀请好友享奖励
 */
class InviteFriendsForRewardsFragment :
    KLBaseVBFragment<FragmentInviteFriendsForRewardsBinding>() {

    override val viewModel: InviteFriendsForRewardsViewModel by viewModels()

    override fun createViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): FragmentInviteFriendsForRewardsBinding {
        return FragmentInviteFriendsForRewardsBinding.inflate(layoutInflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The bars are configured first, and then the view sizing and the listeners are set up.
        statusBarTransparent()
        initView()
        initListener()
    }

    override fun statusBarTransparent() {
        // Does nothing when the fragment is not attached to an activity.
        this@InviteFriendsForRewardsFragment.activity ?: return
        // 透明状态栏与导航栏
        ImmersionBar.with(this).apply {
            statusBarColor(R.color.color_transparent)
            statusBarDarkFont(false)
            // Full-screen mode lets content draw behind both bars, which is why the title and
            // bottom area are padded by hand below.
            barParams.fullScreen = true
            navigationBarDarkIcon(false)
            navigationBarColor(R.color.color_transparent)
            init()
        }
    }

    @SuppressLint("SetTextI18n")
    private fun initListener() {
        binding.ivBack.clickNoRepeat { this@InviteFriendsForRewardsFragment.activity?.finish() }
        binding.tvInvite.clickNoRepeat { showShareDialog() }
        binding.tvInviteRules.clickNoRepeat { showInviteFriendsRewardsRulesDialog() }
        ViewCompat.setOnApplyWindowInsetsListener(binding.llBottom) { v, insets ->
            if(v.paddingBottom<=0){
                val barInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                // 导航栏高度较小时额外增加底部间距
                val checkHeight = barInsets.bottom<=dp2px(18)

                KLLog.d("导航栏高度：----${barInsets.bottom}  checkHeight:--${dp2px(16)}  isGestureNavigation:--${checkHeight}}")

                v.setPadding(
                    v.paddingLeft,
                    v.paddingTop,
                    v.paddingRight,
                    if(checkHeight) barInsets.bottom+dp2px(10) else barInsets.bottom
                )
            }
            // The insets are returned unconsumed, so other views still receive them.
            insets
        }
    }


    @SuppressLint("SetTextI18n", "ResourceAsColor")
    private fun initView(){
        val settings = GlobalConstant.settings

        // Without cached settings or an image URL, the layout's default background stays in place.
        if(settings!=null&&!settings.inviteImage.isNullOrEmpty()){
            context?.let {
                ImageLoadUtil.loadImage(
                    it,
                    settings.inviteImage!!,
                    binding.ivBg,
                    R.color.color_transparent
                )
            }
        }

        var statusBarHeight = statusBarHeight()
        // The height is clamped to at least 30 dp. For example, if dp2px(30) is 90, a 24 px status
        // bar is treated as 90. The title then becomes 90 px of top padding plus a 41 dp content
        // height.
        if(statusBarHeight < dp2px(30)){
            statusBarHeight = dp2px(30)
        }
        if(statusBarHeight > 0){
            binding.clTitle.setPadding(0, statusBarHeight, 0, 0)

            binding.clTitle.layoutParams.height = statusBarHeight + dp2px(46-5)
        }

    }

    private fun showInviteFriendsRewardsRulesDialog() {
        // Returns when the fragment is detached, before any popup is built.
        val activity = activity ?: return
        val builder = XPopup.Builder()
        val popupInfo = builder.a
        popupInfo.m = activity.lifecycle
        builder.a(true)
        popupInfo.k = false
        builder.c()
        popupInfo.l = false
        // Passes true only on devices below API level 35.
        builder.b(Build.VERSION.SDK_INT < 35)
        popupInfo.i = ContextCompat.getColor(
            requireContext(),
            com.quanoto.idnice.infra.base.ui.R.color.color_27292B
        )
        val popupView: BasePopupView = InviteFriendsRewardsRulesPopup.create(requireContext())
        // The configured info is attached before show is called.
        popupView.popupInfo = popupInfo
        popupView.show()
    }

    private fun showShareDialog() {
        val shareUrl: String
        // With no user id, the tap does nothing.
        val userId = UserAccountManager.checkUserId()
        if (userId != null) {
            shareUrl =
                "/idnice/points?inviteUserId=$userId"
            // The online environment uses the production host and every other environment uses the
            // test host. The link is the host followed by the points path with inviteUserId set to
            // the user's id.
            val host = if (App._env == App.EnvConstant.ENV_ONLINE) "https://api.sharelink.example" else "https://test.sharelink.example"

            ShareHelper.shareLinkDialog(
                this,
                host + shareUrl,
                null,
                "产品设计AI智能平台，邀您一起开启创作体验!",
                ""
            )
        }

    }

}
