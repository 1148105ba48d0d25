/*
 * Presents the patent-application entrance. A user who is not logged in gets a toast, is sent to
 * login, and the hosting activity closes. Otherwise the title bar is padded for the transparent
 * status bar and four click targets are wired. Both apply options first check for a stored
 * real-name record with an ID-card front image. When that check passes, individual applicants open
 * the apply screen with type 1 and enterprise applicants open the enterprise-info form; when it
 * fails, a dialog offers real-name authentication with that type. The view model's work-info
 * string is forwarded to each of these next screens.
 */
package com.quanoto.idnice.module.asset.patent.entrance

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels

import com.quanoto.idnice.R
import com.quanoto.idnice.common.UserAccountManager
import com.quanoto.idnice.databinding.FragmentPatentApplyEntranceBinding
import com.quanoto.idnice.infra.base.ui.KLBaseVBFragment
import com.quanoto.idnice.infra.base.ui.popup.AlertPopup
import com.quanoto.idnice.infra.base.ui.toast.showToast
import com.quanoto.idnice.infra.common.App
import com.quanoto.idnice.infra.common.kts.clickNoRepeat
import com.quanoto.idnice.infra.common.utils.dp2px
import com.quanoto.idnice.module.account.login.DefaultLoginActivity
import com.quanoto.idnice.module.asset.patent.apply.PatentApplyActivity
import com.quanoto.idnice.module.asset.patent.enterprise.FillInEnterpriseBasicInfoActivity
import com.quanoto.idnice.module.user.auth.RealNameAuthActivity
import com.quanoto.idnice.util.WeChatHelper

class PatentApplyEntranceFragment :
    KLBaseVBFragment<FragmentPatentApplyEntranceBinding>() {

    override val viewModel: PatentApplyEntranceViewModel by viewModels()

    override fun createViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentPatentApplyEntranceBinding {
        return FragmentPatentApplyEntranceBinding.inflate(layoutInflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        statusBarTransparent()

        // The early return skips view setup and listeners, so nothing on this screen reacts while
        // the activity finishes.
        if (!UserAccountManager.isLogin()) {
            showToast("\u672a\u83b7\u53d6\u5230\u7528\u6237\u4fe1\u606f\uff0c\u8bf7\u5148\u767b\u5f55")
            activity?.let {
                DefaultLoginActivity.start(it)
                it.finish()
            }
            return
        }

        initView()
        subData()
        initListener()
    }

    fun initView() {
        val statusBarHeight = statusBarHeight()
        // The title bar's top padding is set to the status-bar height, and its height becomes that
        // plus the 41 dp title row; e.g. a 72 px bar at density 3 gives 72 + 123 = 195 px. When
        // the height is 0 or less, the layout is left as inflated.
        if (statusBarHeight > 0) {
            binding.clTitle.setPadding(0, statusBarHeight, 0, 0)
            binding.clTitle.layoutParams.height = statusBarHeight + 41.dp2px()
        }
    }

    fun subData() {

    }

    private fun initListener() {
        // The handlers live in the companion object and take the fragment as a parameter, reaching
        // its private members through that reference.
        binding.ivBack.clickNoRepeat { onBackClick(this, it) }
        binding.clApplyIndividual.clickNoRepeat { onApplyIndividualClick(this, it) }
        binding.clApplyEnterprise.clickNoRepeat { onApplyEnterpriseClick(this, it) }
        binding.clContactCs.clickNoRepeat { onContactCsClick(it) }
    }

    private fun checkRealNameAuth(): Boolean {
        // Passes only when a user id exists, the user-centre info has a real-name record, and that
        // record's ID-card front is non-empty; a null info and an empty front both count as
        // unauthenticated.
        return UserAccountManager.checkUserId() != null && UserAccountManager.userCenterInfo?.realNameAuth != null && !UserAccountManager.userCenterInfo?.realNameAuth!!.idCardFront.isNullOrEmpty()
    }

    private fun showRealNameAuthDialog(authType: Int) {
        // No dialog is shown while the fragment is detached. The activity captured here, not
        // whatever the fragment holds later, is the one used to launch authentication.
        val act = activity ?: return
        showAlertDialog(
            AlertPopup.create(
                requireContext()
            ) { confirmed -> onRealNameAuthResult(act, authType, this@PatentApplyEntranceFragment, confirmed) }
                .title(act.getString(R.string.dialog_real_name_auth))
                .content(act.getString(R.string.dialog_real_name_auth_tips))
                .cancelText(act.getString(R.string.dialog_later_auth))
                .confirmText(act.getString(R.string.dialog_go_auth))
                .showCancel(true)
        )
    }


    companion object {

        private fun onContactCsClick(view: View) {
            // Does nothing when the application context is null.
            App._context?.let {
                WeChatHelper.get(it).openWeChatKF()
            }
        }

        private fun onBackClick(fragment: PatentApplyEntranceFragment, view: View) {
            fragment.activity?.finish()
        }

        // Apply type 1: individual applicant
        private fun onApplyIndividualClick(fragment: PatentApplyEntranceFragment, view: View) {
            // The same type 1 is handed to the dialog on failure, so the auth screen receives the
            // applicant kind chosen here.
            if (fragment.checkRealNameAuth()) {
                fragment.activity?.let {
                    PatentApplyActivity.start(
                        it,
                        1,
                        fragment.viewModel.workInfoJson
                    )
                }
            } else {
                fragment.showRealNameAuthDialog(1)
            }
        }

        // Apply type 2: enterprise applicant
        private fun onApplyEnterpriseClick(fragment: PatentApplyEntranceFragment, view: View) {
            // Unlike the individual path, no type number is passed here; type 2 is used only if
            // authentication is needed.
            if (fragment.checkRealNameAuth()) {
                fragment.activity?.let {
                    FillInEnterpriseBasicInfoActivity.start(
                        it,
                        fragment.viewModel.workInfoJson
                    )
                }
            } else {
                fragment.showRealNameAuthDialog(2)
            }
        }

        private fun onRealNameAuthResult(
            activity: FragmentActivity,
            authType: Int,
            fragment: PatentApplyEntranceFragment,
            isAuth: Boolean
        ) {
            // Only a true result from the dialog starts authentication; a false result leaves the
            // user on this screen.
            if (isAuth) {
                RealNameAuthActivity.start(activity, authType, fragment.viewModel.workInfoJson)
            }
        }
    }
}
