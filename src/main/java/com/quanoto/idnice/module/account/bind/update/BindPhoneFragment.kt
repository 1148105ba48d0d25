/*
 * Runs a two-step phone rebinding screen. Step 1 asks for a code for the old number, and step 2
 * asks for a new number and its code. The view model's step, countDown and isRequesting values
 * choose which section is shown and what state its code button is in. Click handlers check the
 * inputs locally before calling the view model. The old code from step 1 is sent again when the
 * new number's code is requested.
 */
package com.quanoto.idnice.module.account.bind.update

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.quanoto.idnice.databinding.FragmentBindPhoneBinding
import com.quanoto.idnice.infra.base.ui.KLBaseVBFragment
import com.quanoto.idnice.infra.base.ui.toast.showToast
import com.quanoto.idnice.infra.common.kts.clickNoRepeat
import com.quanoto.idnice.infra.common.kts.gone
import com.quanoto.idnice.infra.common.kts.isChinaPhoneLegal
import com.quanoto.idnice.infra.common.kts.visible
import com.quanoto.idnice.infra.common.utils.dp2px

class BindPhoneFragment : KLBaseVBFragment<FragmentBindPhoneBinding>() {
    /**
     * The view model is scoped to this fragment, so its step and countdown last only as long as
     * the fragment does.
     */
    override val viewModel: BindPhoneViewModel by viewModels()

    /**
     * Checks the new number first and then its code, stopping at the first failure with a toast.
     * For example, a valid number with code "12345" fails the six-character length check.
     */
    private fun checkInput(): Boolean {
        binding.run {
            val newPhone = etPhone.text.toString()
            val verifyCode = etVerifyCode.text.toString()

            if (newPhone.isEmpty()) {
                showToast("请输入手机号")
                return false
            }

            if (!newPhone.isChinaPhoneLegal()) {
                showToast("请输入有效的中国大陆手机号")
                return false
            }

            if (verifyCode.isEmpty()) {
                showToast("请输入验证码")
                return false
            }

            if (verifyCode.length != 6) {
                showToast("请输入有效6位数验证码")
                return false
            }

            return true
        }
    }

    /**
     * Checks only the new number, so a code can be requested while the new-code field is still
     * empty.
     */
    private fun checkInputNewPhone(): Boolean {
        binding.run {
            val newPhone = etPhone.text.toString()


            if (newPhone.isEmpty()) {
                showToast("请输入手机号")
                return false
            }

            if (!newPhone.isChinaPhoneLegal()) {
                showToast("请输入有效的中国大陆手机号")
                return false
            }
            return true
        }
    }

    /**
     * Only checks that the old code is non-empty and six characters long; the code is not sent
     * anywhere until the new number's code is requested.
     */
    private fun checkInputOldCode(): Boolean {
        binding.run {
            val verifyCode = etVerifyCodeOld.text.toString()

            if (verifyCode.isEmpty()) {
                showToast("请输入验证码")
                return false
            }

            if (verifyCode.length != 6) {
                showToast("请输入有效6位数验证码")
                return false
            }

            return true
        }
    }


    @SuppressLint("SetTextI18n")
    private fun initListener() {
        binding.run {
            ivBack.clickNoRepeat {
                activity?.finish()
            }

            tvGetVerifyCodeOld.clickNoRepeat {
                viewModel.bindPhoneVerifyOld()
            }

            tvNext.clickNoRepeat {
                if (checkInputOldCode()) {
                    // The countDown observer reads step, so clearing it while step is still 1
                    // resets the old-code button. Setting step to 2 afterwards then shows the new
                    // section with its button enabled.
                    viewModel.countDown.value = null
                    viewModel.isRequesting.value = false
                    viewModel.step.value = 2
                }
            }

            tvGetVerifyCode.clickNoRepeat {
                if (checkInputNewPhone()) {
                    // The old code is still read from the step-1 field here, so that field must
                    // keep its text after moving to step 2.
                    viewModel.getBindPhoneVerCode(
                        etPhone.text.toString(),
                        binding.etVerifyCodeOld.text.toString(),
                    )
                }
            }

            tvBind.clickNoRepeat {
                if (checkInput()) {
                    viewModel.bindPhoneVerify(
                        etPhone.text.toString(),
                        binding.etVerifyCode.text.toString()
                    )
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun initView() {
        binding.run {
            // With a 24px status bar, the title gets 24px of top padding and a height of 41dp in
            // pixels plus 24.
            val statusHeight = statusBarHeight()
            if (statusHeight > 0) {
                clTitle.setPadding(0, statusHeight, 0, 0)
                clTitle.layoutParams.height = 41.dp2px() + statusHeight
            }
            // If there is no old number, the text view keeps whatever text the layout gives it.
            viewModel.oldPhoneNumber?.let {
                binding.tvOldPhone.text = it
            }
        }
    }

    private fun subData() {
        viewModel.run {
            // Only steps 1 and 2 change the layout; any other value leaves the views as they are.
            step.observe(viewLifecycleOwner) {
                binding.run {
                    when (it) {
                        1 -> {
                            llVerifyOld.visible()
                            llBindNew.gone()
                            tvGetVerifyCodeOld.text = "获取验证码"
                            tvGetVerifyCodeOld.isEnabled = true
                        }

                        2 -> {
                            llVerifyOld.gone()
                            llBindNew.visible()
                            tvGetVerifyCode.text = "获取验证码"
                            tvGetVerifyCode.isEnabled = true
                        }
                    }
                }
            }

            // A null value restores the button label. A number shows as seconds, for example 60
            // becomes "60s". Only the value 60 disables the button and moves focus to the code
            // field, so it acts as the first tick. The button affected depends on the current
            // step.
            countDown.observe(viewLifecycleOwner) {
                binding.run {
                    if (it == null) {
                        when (viewModel.step.value) {
                            1 -> {
                                tvGetVerifyCodeOld.text = "获取验证码"
                                tvGetVerifyCodeOld.isEnabled = true
                            }

                            2 -> {
                                tvGetVerifyCode.text = "获取验证码"
                                tvGetVerifyCode.isEnabled = true
                            }
                        }

                    } else {
                        when (viewModel.step.value) {
                            1 -> {
                                tvGetVerifyCodeOld.text = "${it}s"
                                if (it == 60) {
                                    tvGetVerifyCodeOld.isEnabled = false
                                    etVerifyCodeOld.requestFocus() // 确保 EditText 获取到焦点并显示光标
                                }
                            }

                            2 -> {
                                tvGetVerifyCode.text = "${it}s"
                                if (it == 60) {
                                    tvGetVerifyCode.isEnabled = false
                                    etVerifyCode.requestFocus()
                                }
                            }
                        }
                    }

                }
            }

            // Only false has an effect here: it re-enables the current step's button. True changes
            // nothing in this observer.
            isRequesting.observe(viewLifecycleOwner) {
                binding.run {
                    if (!it) {
                        when (viewModel.step.value) {
                            1 -> {
                                tvGetVerifyCodeOld.isEnabled = true
                            }

                            2 -> {
                                tvGetVerifyCode.isEnabled = true
                            }
                        }
                    }


                }
            }
        }
    }

    /**
     * Observers are tied to viewLifecycleOwner, so they are removed when the view is destroyed and
     * added again if it is recreated.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        statusBarTransparent()
        initView()
        subData()
        initListener()
    }

    override fun createViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentBindPhoneBinding {
        // attachToParent is false because the fragment's view is added to the container by the
        // framework, not by inflation.
        return FragmentBindPhoneBinding.inflate(layoutInflater, container, false)
    }
}
