/*
 * Binds a phone number to a WeChat login after checking the input on the device. onViewCreated
 * makes the status bar transparent, pads the title bar, observes the view model's countDown and
 * isRequesting values, and then wires the click listeners. "Get code" asks the view model for a
 * code for a valid phone. The countdown it emits then drives the button's label and enabled state,
 * and "bind" sends the phone and code once every check passes. The click and observer handlers
 * live in the companion and receive the fragment as an argument.
 */
package com.quanoto.idnice.module.account.bind.wechat

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.quanoto.idnice.databinding.FragmentWechatBindPhoneBinding
import com.quanoto.idnice.infra.base.ui.KLBaseVBFragment
import com.quanoto.idnice.infra.base.ui.toast.showToast
import com.quanoto.idnice.infra.common.kts.isChinaPhoneLegal
import com.quanoto.idnice.infra.common.kts.clickNoRepeat
import com.quanoto.idnice.infra.common.utils.dp2px

class WechatBindPhoneFragment : KLBaseVBFragment<FragmentWechatBindPhoneBinding>() {

    override val viewModel: WechatBindPhoneViewModel by viewModels()

    override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentWechatBindPhoneBinding {
        return FragmentWechatBindPhoneBinding.inflate(layoutInflater, container, false)
    }

    /**
     * Stops at the first failing rule, so only one toast shows. The order is: phone empty, phone
     * not a valid mainland number, code empty, code length not exactly 6. Only the length is
     * checked, so a code like "12a456" passes here.
     */
    private fun checkInput(): Boolean {
        val phone = binding.etPhone.text.toString()
        val validCode = binding.etVerifyCode.text.toString()
        if (phone.isEmpty()) {
            showToast("请输入手机号")
            return false
        }
        if (!phone.isChinaPhoneLegal()) {
            showToast("请输入有效的中国大陆手机号")
            return false
        }
        if (validCode.isEmpty()) {
            showToast("请输入验证码")
            return false
        }
        if (validCode.length != 6) {
            showToast("请输入有效6位数验证码")
            return false
        }
        return true
    }

    /**
     * These are the same two phone checks that checkInput starts with, used alone before
     * requesting a code.
     */
    private fun checkInputPhone(phone: String): Boolean {
        if (phone.isEmpty()) {
            showToast("请输入手机号")
            return false
        }
        if (!phone.isChinaPhoneLegal()) {
            showToast("请输入有效的中国大陆手机号")
            return false
        }
        return true
    }

    @SuppressLint("SetTextI18n")
    private fun initListener() {
        binding.run {
            ivBack.clickNoRepeat { onBackClick(this@WechatBindPhoneFragment, it) }
            tvGetVerifyCode.clickNoRepeat { onGetCodeClick(this, this@WechatBindPhoneFragment, it) }
            tvBind.clickNoRepeat { onBindClick(this, this@WechatBindPhoneFragment, it) }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun initView() {
        binding.run {
            // Nothing changes when the reported height is 0 or less. Otherwise the title bar gains
            // top padding and grows by the same amount. For example, with a 24 px status bar the
            // height becomes dp2px(41) + 24.
            statusBarHeight().takeIf { it > 0 }?.let { statusBarHeight ->
                clTitle.setPadding(0, statusBarHeight, 0, 0)
                clTitle.layoutParams.height = dp2px(41) + statusBarHeight
            }
        }
    }

    private fun subData() {
        // Both observers are tied to the view's lifecycle, so the handlers only touch binding
        // while the view exists.
        viewModel.countDown.observe(viewLifecycleOwner) { onCountDownChanged(this, it) }
        viewModel.isRequesting.observe(viewLifecycleOwner) { onRequestStateChanged(this, it) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        statusBarTransparent()
        initView()
        subData()
        initListener()
    }

    companion object {

        /**
         * When the phone fails the check, no request is made and the toast is the only feedback.
         */
        private fun onGetCodeClick(binding: FragmentWechatBindPhoneBinding, fragment: WechatBindPhoneFragment, view: View) {
            val phone = binding.etPhone.text.toString()
            fragment.run {
                if (checkInputPhone(phone)) {
                    viewModel.requestValidCode(phone)
                }

            }
        }

        /**
         * This only re-enables the button when a request ends. Disabling happens in
         * onCountDownChanged.
         */
        private fun onRequestStateChanged(fragment: WechatBindPhoneFragment, isRequesting: Boolean) {
            if (!isRequesting) {
                fragment.binding.tvGetVerifyCode.isEnabled = true
            }
        }

        private fun onBackClick(fragment: WechatBindPhoneFragment, view: View) {
            fragment.activity?.finish()
        }

        /**
         * A null value resets the label and enables the button. Any other value shows as "<n>s",
         * for example "45s". The button is disabled and focus moves to the code field only on 60,
         * the first tick. Other values leave the enabled state alone.
         */
        private fun onCountDownChanged(fragment: WechatBindPhoneFragment, countDown: Int?) {
            if (countDown == null) {
                fragment.binding.tvGetVerifyCode.run {
                    text = "获取验证码"
                    isEnabled = true
                }
            } else {
                fragment.binding.run {
                    tvGetVerifyCode.text = "${countDown}s"
                    if (countDown == 60) {
                        tvGetVerifyCode.isEnabled = false
                        etVerifyCode.requestFocus()
                    }
                }
            }
        }

        /**
         * The text fields are read again after validation and sent exactly as typed, without
         * trimming.
         */
        private fun onBindClick(binding: FragmentWechatBindPhoneBinding, fragment: WechatBindPhoneFragment, view: View) {
            fragment.run {
                if (checkInput()) {
                    viewModel.wechatBindingPhone(binding.etPhone.text.toString(), binding.etVerifyCode.text.toString())
                }
            }
        }

    }
}
