/*
 * Shows a bottom popup with the invite-friends reward rules and a confirm button that dismisses
 * it. initView wires the button, and initData fills the rules text from the global settings. When
 * the host activity is full screen, initData also waits for the system bar sizes and then moves
 * the confirm button clear of the navigation bar. getViewBinding binds the layout named by
 * getImplLayoutId, so the two must refer to the same layout.
 */
package com.quanoto.idnice.ui.widdget.dialog

import android.content.Context
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.gyf.immersionbar.ImmersionBar
import com.quanoto.idnice.R
import com.quanoto.idnice.common.constant.GlobalConstant
import com.quanoto.idnice.databinding.DialogInviteFriendsRewardsRulesBinding
import com.quanoto.idnice.infra.base.ui.popup.BindingBottomPopup
import com.quanoto.idnice.infra.common.kts.SystemBarsInfo
import com.quanoto.idnice.infra.common.kts.clickNoRepeat
import com.quanoto.idnice.infra.common.kts.getSystemBarsInfoAsync
import com.quanoto.idnice.infra.common.utils.dp2px
import com.quanoto.idnice.infra.log.KLLog

class InviteFriendsRewardsRulesPopup(context: Context) :
    BindingBottomPopup<DialogInviteFriendsRewardsRulesBinding>(context) {


    companion object {
        fun create(context: Context): InviteFriendsRewardsRulesPopup {
            return InviteFriendsRewardsRulesPopup(context)
        }
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_invite_friends_rewards_rules

    override fun initView() {
        setupClickListeners()
    }

    override fun initData() {
        super.initData()
        // Outside full-screen mode no margin change happens, so the layout's own bottom margin for
        // the button stays.
        if (ImmersionBar.with(activity).barParams.fullScreen) {
            val contentView = activity.window.decorView.findViewById<View>(android.R.id.content)!!
            // The margin is set inside the callback, once bar sizes are known, rather than
            // straight away in initData.
            contentView.getSystemBarsInfoAsync { systemBarsInfo ->
                KLLog.d(
                    "SystemBars:-------------statusBarHeight: ${systemBarsInfo.statusBarHeight}, 导航栏高度: ${systemBarsInfo.navigationBarHeight}"
                )
                onSystemBarsReady(binding, systemBarsInfo)
            }
        }
        // If settings is null nothing is set and the layout's text stays; a null or empty
        // inviteRule falls back to the bundled string resource.
        GlobalConstant.settings?.let { settings ->
            settings.inviteRule?.takeIf { it.isNotEmpty() }?.let {
                // Two-character backslash-n sequences in the rule become real line breaks, so a
                // rule stored as a, backslash, n, b shows a and b on two lines.
                binding.tvContent.text = it.replace("\\n","\n")
            } ?: run {
                binding.tvContent.setText(R.string.dialog_invite_friends_rewards_rules)
            }
        }
    }

    private fun setupClickListeners() {
        binding.tvConfirm.clickNoRepeat {
            dismiss()
        }
    }

    override fun getViewBinding(): DialogInviteFriendsRewardsRulesBinding {
        return DialogInviteFriendsRewardsRulesBinding.bind(popupImplView)
    }

    private fun onSystemBarsReady(
        binding: DialogInviteFriendsRewardsRulesBinding,
        systemBarsInfo: SystemBarsInfo
    ) {

        // The cast needs tvConfirm's parent to be a ConstraintLayout, or it throws
        // ClassCastException.
        val layoutParams = binding.tvConfirm.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.setMargins(
            12.dp2px(),
            20.dp2px(),
            12.dp2px(),
            if (systemBarsInfo.navigationBarHeight > 0) {//有导航栏
                // Example: a 120 px navigation bar on a screen where 1dp is 3 px gives 120 + 30 =
                // 150 px of bottom margin.
                systemBarsInfo.navigationBarHeight + 10.dp2px()
            } else {
                // With no navigation bar reported, the margin is the container's bottom padding
                // plus 15dp; with 0 padding and 1dp = 2 px that is 30 px.
                binding.clContent.paddingBottom + 15.dp2px()
            }
        )
    }


}
