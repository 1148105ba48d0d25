/*
 * Collects invoice details for an order and returns them to the calling activity as a JSON result.
 * After a login check, initView shows the personal or enterprise form according to the view
 * model's entityType, subData binds the invoiceType and initInvoiceInfo LiveData to the form, and
 * initListener wires the clicks. On confirm, checkFrom validates the fields for the current
 * entityType and invoiceType and stores a CreateParentOrderInvoice in the view model, which the
 * confirm handler serialises into the result intent. The view model holds all shared state:
 * entityType picks the form, invoiceType drives the checkboxes and extra panel, and invoiceInfo
 * carries the built request.
 */
package com.quanoto.idnice.module.asset.patent.invoice

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.quanoto.idnice.common.UserAccountManager
import com.quanoto.idnice.databinding.FragmentInvoiceRequestBinding
import com.quanoto.idnice.deps.service.model.request.CreateParentOrderInvoice
import com.quanoto.idnice.infra.base.ui.KLBaseVBFragment
import com.quanoto.idnice.infra.base.ui.toast.showToast
import com.quanoto.idnice.infra.common.kts.clickNoRepeat
import com.quanoto.idnice.infra.common.kts.toJson
import com.quanoto.idnice.infra.common.kts.visible
import com.quanoto.idnice.infra.common.utils.dp2px
import com.quanoto.idnice.module.account.login.DefaultLoginActivity

/**
 * 发票详情填写
 */
class InvoiceRequestFragment : KLBaseVBFragment<FragmentInvoiceRequestBinding>() {

    /**
     * Scoped to this fragment, so the selected type and built request last only as long as the
     * fragment.
     */
    override val viewModel: InvoiceRequestViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        statusBarTransparent()
        // Without a logged-in user the screen opens login and closes itself; the early return
        // means no views, observers or listeners are set up.
        if (!UserAccountManager.isLogin()) {
            showToast("未获取到用户信息，请先登录")
            activity?.run {
                DefaultLoginActivity.start(this)
                finish()
            }
            return
        }
        initView()
        subData()
        initListener()
    }

    private fun initListener() {
        binding.ivBack.clickNoRepeat {
            activity?.finish()
        }
        // 点击普通发票
        binding.llTypeNormal.clickNoRepeat {
            // Only the LiveData is written; the observer from subData redraws the checkboxes,
            // title and extra panel.
            viewModel.invoiceType.value = 1
        }
        // 点击专业发票
        binding.llTypeSpecial.clickNoRepeat {
            viewModel.invoiceType.value = 2
        }
        // 点击确定按钮
        binding.tvConfirm.clickNoRepeat {
            // checkFrom both validates and writes viewModel.invoiceInfo, so it must run before the
            // null check below.
            if (!checkFrom()) {
                return@clickNoRepeat
            }
            // invoiceInfo is still null when checkFrom returned true without building a request,
            // for example an enterprise form whose invoiceType is neither 1 nor 2, or an
            // entityType other than 1 and 2.
            if (viewModel.invoiceInfo == null) {
                showToast("请检查填写信息是否完整")
            } else {
                val intent = Intent().apply {
                    // The caller receives the request as a JSON string under the key invoiceInfo
                    // together with RESULT_OK.
                    putExtra("invoiceInfo", viewModel.invoiceInfo!!.toJson())
                }
                activity?.run {
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
            }
        }
    }

    /**
     * Returns false after a toast for the first empty required field, checked top to bottom,
     * otherwise true. Personal forms (entityType 1) need only a title and always use invoiceType
     * 1; enterprise normal invoices need company name and tax number; enterprise special invoices
     * also need address, phone, bank and account. When no branch builds a request, invoiceInfo
     * keeps whatever an earlier tap stored.
     */
    private fun checkFrom(): Boolean {
        binding.apply {
            when (viewModel.entityType) {
                1 -> {
                    val invoiceName = com.huawei.hms.adapter.Shortcuts.trimmedText(etInvoiceName)
                    if (invoiceName.isEmpty()) {
                        showToast("请输入发票抬头信息")
                        return false
                    }
                    viewModel.invoiceInfo = CreateParentOrderInvoice(
                        invoiceType = 1,
                        invoiceTitle = invoiceName,
                    )
                }

                2 -> {
                    val companyName = com.huawei.hms.adapter.Shortcuts.trimmedText(etCompanyName)
                    val taxIdNumber = com.huawei.hms.adapter.Shortcuts.trimmedText(etTaxIdNumber)
                    if (viewModel.invoiceType.value == 1) {
                        if (companyName.isEmpty()) {
                            showToast("请输入公司名称")
                            return false
                        }
                        if (taxIdNumber.isEmpty()) {
                            showToast("请输入纳税识别号")
                            return false
                        }
                        // The enclosing check has just shown invoiceType to be 1, so the non-null
                        // assertion holds here.
                        viewModel.invoiceInfo = CreateParentOrderInvoice(
                            invoiceType = viewModel.invoiceType.value!!,
                            invoiceTitle = companyName,
                            taxpayerId = taxIdNumber
                        )
                    } else if (viewModel.invoiceType.value == 2) {
                        val address = com.huawei.hms.adapter.Shortcuts.trimmedText(etAddress)
                        val phone = com.huawei.hms.adapter.Shortcuts.trimmedText(etPhone)
                        val depositBank = com.huawei.hms.adapter.Shortcuts.trimmedText(etDepositBank)
                        val bankAccountNumber = com.huawei.hms.adapter.Shortcuts.trimmedText(etBankAccountNumber)
                        if (companyName.isEmpty()) {
                            showToast("请输入公司名称")
                            return false
                        }
                        if (taxIdNumber.isEmpty()) {
                            showToast("请输入纳税识别号")
                            return false
                        }
                        if (address.isEmpty()) {
                            showToast("请输入营业地址")
                            return false
                        }
                        if (phone.isEmpty()) {
                            showToast("请输入电话号码")
                            return false
                        }
                        if (depositBank.isEmpty()) {
                            showToast("请输入公司开户行")
                            return false
                        }
                        if (bankAccountNumber.isEmpty()) {
                            showToast("请输入公司公户银行账号")
                            return false
                        }
                        viewModel.invoiceInfo = CreateParentOrderInvoice(
                            invoiceType = viewModel.invoiceType.value!!,
                            invoiceTitle = companyName,
                            taxpayerId = taxIdNumber,
                            companyAddress = address,
                            contactPhone = phone,
                            bankName = depositBank,
                            bankAccount = bankAccountNumber
                        )
                    }
                }
            }
        }
        return true
    }

    /**
     * Any type other than 2 shows the normal title and hides the extra fields, but only 1 ticks
     * the normal box; for example type 0 leaves both boxes unticked.
     */
    private fun updateSelectInvoiceType(type: Int) {
        binding.apply {
            cbTypeNormal.isChecked = (type == 1)
            cbTypeSpecial.isChecked = (type == 2)
            tvInvoiceType.text = if (type == 2) "专业发票-电子" else "普通发票-电子"
            llMoreInfo.visibility = if (type == 2) View.VISIBLE else View.GONE
        }
    }

    fun initView() {
        binding.apply {
            // 处理状态栏沉浸式问题
            val statusBarHeight = statusBarHeight()
            if (statusBarHeight > 0) {
                clTitle.setPadding(0, statusBarHeight, 0, 0)
                // The title bar is pushed below the status bar and grown by the same amount, e.g.
                // a 60 px status bar gives top padding 60 and height 41 dp in pixels plus 60.
                clTitle.layoutParams.height = 41.dp2px() + statusBarHeight
            }
            // 初始化
            when (viewModel.entityType) {
                // 个人发票
                1 -> {
                    // A verified real name is filled in and the field disabled so it cannot be
                    // edited; if any link in the chain is null the field stays empty and editable.
                    UserAccountManager.userCenterInfo?.let { info ->
                        info.realNameAuth?.let { auth ->
                            auth.realName?.let {
                                etInvoiceName.setText(it)
                                etInvoiceName.setEnabled(false)
                            }
                        }
                    }
                    llIndividualInvoice.visible()
                }

                // 企业发票
                2 -> {
                    // Only enterprise forms offer the normal/special choice; the personal form
                    // never changes invoiceType from the UI.
                    llInvoiceType.visible()
                    llEnterpriseInvoice.visible()
                }
            }
        }
    }

    fun subData() {
        viewModel.invoiceType.observe(viewLifecycleOwner) {
            // Throws if null is ever posted to invoiceType.
            updateSelectInvoiceType(it!!)
        }
        // Prefills the form from earlier invoice data; for personal forms this replaces the real
        // name set in initView with the stored title.
        viewModel.initInvoiceInfo.observe(viewLifecycleOwner) {
            binding.apply {
                when (viewModel.entityType) {
                    // 企业发票反显全部开票信息
                    2 -> {
                        // Setting invoiceType fires the observer above, so checkboxes and the
                        // extra panel follow the loaded data.
                        viewModel.invoiceType.value = it.invoiceType
                        etCompanyName.setText(it.invoiceTitle)
                        // Selecting at the text length puts the cursor at the end of the filled
                        // text.
                        etCompanyName.setSelection(it.invoiceTitle.length)
                        // Optional fields are filled only when present; otherwise the field keeps
                        // its current text.
                        it.taxpayerId?.let { id ->
                            etTaxIdNumber.setText(id)
                            etTaxIdNumber.setSelection(id.length)
                        }
                        it.companyAddress?.let { data ->
                            etAddress.setText(data)
                            etAddress.setSelection(data.length)
                        }
                        it.contactPhone?.let { data ->
                            etPhone.setText(data)
                            etPhone.setSelection(data.length)
                        }
                        it.bankName?.let { data ->
                            etDepositBank.setText(data)
                            etDepositBank.setSelection(data.length)
                        }
                        it.bankAccount?.let { data ->
                            etBankAccountNumber.setText(data)
                            etBankAccountNumber.setSelection(data.length)
                        }
                    }
                    // 其他发票存在抬头的反显数据
                    else -> {
                        // Covers entityType 1 and any value other than 2.
                        etInvoiceName.setText(it.invoiceTitle)
                        etInvoiceName.setSelection(it.invoiceTitle.length)
                    }
                }
            }
        }
    }

    override fun createViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentInvoiceRequestBinding {
        // Inflated with attachToParent false, as the fragment manager adds a fragment's root view
        // itself.
        return FragmentInvoiceRequestBinding.inflate(layoutInflater, container, false)
    }
}
