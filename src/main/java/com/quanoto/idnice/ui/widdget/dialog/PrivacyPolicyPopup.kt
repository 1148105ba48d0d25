/*
 * Shows a centered consent popup with links to the user agreement and privacy policy, reporting
 * the choice as a Boolean. The two link texts open CommonWebActivity with a fixed page address and
 * a localized title; cancel and confirm both dismiss first and then call callback with false or
 * true.
 */
package com.quanoto.idnice.ui.widdget.dialog

import android.content.Context

import androidx.core.content.ContextCompat

import com.quanoto.idnice.R
import com.quanoto.idnice.databinding.DialogPrivacyPolicyBinding
import com.quanoto.idnice.infra.base.ui.popup.BindingCenterPopup
import com.quanoto.idnice.infra.base.ui.webview.ui.CommonWebActivity
import com.quanoto.idnice.infra.common.App
import com.quanoto.idnice.infra.common.kts.clickNoRepeat

class PrivacyPolicyPopup(
    context: Context,
    private val callback: (Boolean) -> Unit
) : BindingCenterPopup<DialogPrivacyPolicyBinding>(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_privacy_policy
    }

    override fun initView() {
        val binding = binding
        binding.tvUserAgreement.clickNoRepeat {
            // When activity is null the tap does nothing.
            activity?.let {
                CommonWebActivity.start(
                    it,
                    "https://static.example/others/agreement/idnice/1yonghuxieyi.html",
                    App.context.getString(R.string.user_agreement)
                )
            }
        }
        binding.tvPrivacyPolicy.clickNoRepeat {
            activity?.let {
                CommonWebActivity.start(
                    it,
                    "https://static.example/others/agreement/idnice/2yinsizhengce.html",
                    App.context.getString(R.string.privacy_policy)
                )
            }
        }
        binding.tvCancel.clickNoRepeat {
            dismiss()
            callback(false)
        }
        binding.tvConfirm.clickNoRepeat {
            // Dismissing before the callback means the popup is already closing when the caller
            // reacts to the result.
            dismiss()
            callback(true)
        }
    }

    override fun getViewBinding(): DialogPrivacyPolicyBinding
        = DialogPrivacyPolicyBinding.bind(popupImplView)

}
