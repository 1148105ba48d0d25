/*
 * A bottom popup that collects a real-name verification form and hands the trimmed values to
 * callbacks supplied by the caller. The form asks for a name and an ID number, plus a phone and
 * SMS code when the account has no phone. initView picks which fields to show. When the host is a
 * WorkDetailFragment, initView also subscribes to that fragment's view-model countdown, which
 * drives the get-code button; onShow and onDismiss re-add and remove that same observer. The
 * get-code button checks only the phone before calling getVerCode, while the commit button runs
 * checkFrom, calls commitAuth and then dismisses.
 */
package com.quanoto.idnice.ui.widdget.dialog

import android.annotation.SuppressLint
import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.huawei.hms.adapter.Shortcuts
import com.quanoto.idnice.R
import com.quanoto.idnice.common.UserAccountManager
import com.quanoto.idnice.databinding.DialogRealNameAuthBinding
import com.quanoto.idnice.infra.base.ui.popup.BindingBottomPopup
import com.quanoto.idnice.infra.base.ui.toast.showToast
import com.quanoto.idnice.infra.common.kts.clickNoRepeat
import com.quanoto.idnice.infra.common.kts.gone
import com.quanoto.idnice.infra.common.kts.isChinaIdCardLegal
import com.quanoto.idnice.infra.common.kts.isChinaPhoneLegal
import com.quanoto.idnice.infra.common.kts.visible
import com.quanoto.idnice.module.asset.works.detail.WorkDetailFragment

@SuppressLint("ViewConstructor")
class RealNameAuthPopup(
    context: Context,
    private val fragment: Fragment,
    private val getVerCode: (String) -> Unit,
    private val commitAuth: (String, String, String?, String?) -> Unit
) : BindingBottomPopup<DialogRealNameAuthBinding>(context) {

    /**
     * Set in initView and read later by the submit and validation paths. It decides whether the
     * phone fields are validated and passed on.
     */
    private var havePhone = false

    /**
     * The exact observer instance is stored so onDismiss can remove it and onShow can attach it
     * again.
     */
    private var countDownObserver: Observer<Int?>? = null

    override fun getImplLayoutId() = R.layout.dialog_real_name_auth

    override fun initData() {
        super.initData()
    }

    override fun initView() {
        // Phone and verification code are only asked for when the account has no phone yet
        havePhone = UserAccountManager.getLoginUserInfo()?.phone?.isNotEmpty() ?: false

        binding.run {
            if (havePhone) {
                llPhone.gone()
                llVerCode.gone()
            } else {
                llPhone.visible()
                llVerCode.visible()
            }
        }

        // Only a WorkDetailFragment supplies the countdown. For any other host, this popup never
        // changes the get-code button's text or enabled state.
        if (fragment is WorkDetailFragment) {
            // A null value resets the button to its idle label and enables it. Any number shows as
            // seconds, for example 42 becomes "42s". Only the value 60 disables the button and
            // moves focus to the code field, so the button stays disabled through 59 down to 1
            // until null arrives.
            val observer = Observer<Int?> {
                if (it == null) {
                    binding.tvGetVerifyCode.text = "获取验证码"
                    binding.tvGetVerifyCode.isEnabled = true
                } else {
                    binding.tvGetVerifyCode.text = "${it}s"
                    if (it == 60) {
                        binding.tvGetVerifyCode.isEnabled = false
                        binding.etVerCode.requestFocus()
                    }
                }
            }
            countDownObserver = observer
            fragment.viewModel.countDown.observe(fragment.viewLifecycleOwner, observer)
        }
        setupClickListeners()
    }

    override fun onShow() {
        super.onShow()
        if (fragment is WorkDetailFragment) {
            // LiveData ignores a repeat observe of the same observer with the same owner, so this
            // only takes effect after onDismiss removed it.
            countDownObserver?.let { fragment.viewModel.countDown.observe(fragment.viewLifecycleOwner, it) }
        }
    }

    override fun onDismiss() {
        super.onDismiss()
        if (fragment is WorkDetailFragment) {
            countDownObserver?.let { fragment.viewModel.countDown.removeObserver(it) }
        }
    }

    private fun setupClickListeners() {
        binding.run {
            // Only the phone is checked here; repeated requests are held back by the countdown
            // disabling this button.
            tvGetVerifyCode.clickNoRepeat {
                val phone = Shortcuts.trimmedText(etPhone)
                if (phone.isEmpty()) {
                    showToast("请输入手机号")
                } else if (!phone.isChinaPhoneLegal()) {
                    showToast("请输入有效的中国大陆手机号")
                } else {
                    getVerCode(phone)
                }
            }

            tvCommit.clickNoRepeat {
                if (checkFrom()) {
                    val name = Shortcuts.trimmedText(etName)
                    val idNumber = Shortcuts.trimmedText(etIdNumber)
                    // With a phone already on the account, the phone and code arguments are sent
                    // as null.
                    if (havePhone) {
                        commitAuth.invoke(
                            name,
                            idNumber,
                            null,
                            null
                        )
                    } else {
                        commitAuth.invoke(
                            name,
                            idNumber,
                            Shortcuts.trimmedText(etPhone),
                            Shortcuts.trimmedText(etVerCode)
                        )
                    }
                    // Reached only after validation passes; a failed check leaves the popup open
                    // with a toast.
                    dismiss()
                }
            }
        }
    }

    override fun getViewBinding(): DialogRealNameAuthBinding {
        return DialogRealNameAuthBinding.bind(popupImplView)
    }

    /**
     * Checks run in order: name, ID present, ID format, then phone, phone format, code present and
     * code length when no phone is on file. The first failure shows its toast and returns false
     * from the function, which works because run is inline. The code is only length-checked, so
     * "12ab56" passes.
     */
    private fun checkFrom(): Boolean = binding.run {
        val name = Shortcuts.trimmedText(etName)
        val idNumber = Shortcuts.trimmedText(etIdNumber)
        val phone = Shortcuts.trimmedText(etPhone)
        val verCode = Shortcuts.trimmedText(etVerCode)

        if (name.isEmpty()) {
            showToast("请输入姓名")
            return false
        }
        if (idNumber.isEmpty()) {
            showToast("请输入身份证号")
            return false
        }
        if (!idNumber.isChinaIdCardLegal()) {
            showToast("请输入有效的中国大陆18位身份证号")
            return false
        }
        if (!havePhone) {
            if (phone.isEmpty()) {
                showToast("请输入手机号")
                return false
            }
            if (!phone.isChinaPhoneLegal()) {
                showToast("请输入有效的中国大陆手机号")
                return false
            }
            if (verCode.isEmpty()) {
                showToast("请输入验证码")
                return false
            }
            if (verCode.length != 6) {
                showToast("请输入有效6位数验证码")
                return false
            }
        }
        return true
    }

    companion object {
        fun create(
            context: Context,
            fragment: Fragment,
            getVerCode: (String) -> Unit,
            commitAuth: (String, String, String?, String?) -> Unit
        ): RealNameAuthPopup = RealNameAuthPopup(context, fragment, getVerCode, commitAuth)
    }
}
