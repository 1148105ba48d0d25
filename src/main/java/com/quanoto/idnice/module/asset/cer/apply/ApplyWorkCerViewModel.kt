/*
 * View model for applying for a work certificate. It reads the work's id, name and cover from
 * saved state and loads the certificate package list on creation. A chosen package is tagged with
 * the work id and passed as JSON to the cashier screen. It also submits real-name authentication
 * and requests SMS codes. The isRequesting flag ties the code request to the countdown, so only
 * one code request runs until the countdown finishes.
 */
package com.quanoto.idnice.module.asset.cer.apply

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.quanoto.idnice.infra.base.ui.toast.showErrorToast
import com.quanoto.idnice.common.UserAccountManager
import com.quanoto.idnice.deps.service.base.ApiResult
import com.quanoto.idnice.deps.service.model.request.RequestRealNameAuth
import com.quanoto.idnice.deps.service.model.response.CertificatePackage
import com.quanoto.idnice.deps.service.repository.RepositoryFactory
import com.quanoto.idnice.infra.base.ui.KLBaseViewModel
import com.quanoto.idnice.infra.base.ui.toast.showToast
import com.quanoto.idnice.infra.common.kts.toJson
import com.quanoto.idnice.module.pay.cashier.PayCashierActivity
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ApplyWorkCerViewModel(
    savedStateHandle: SavedStateHandle
) : KLBaseViewModel() {
    companion object {
        const val KEY_CERTIFICATE_WORK_JSON = "certificateWorkJson"
        /**
         * Keys for the work fields read below; a missing key leaves that field null.
         */
        const val KEY_IDEA_ID = "ideaId"
        const val KEY_PRODUCT_NAME = "productName"
        const val KEY_COVER_IMAGE = "coverImage"
    }

    // 作品相关信息
    val ideaId: Int? = savedStateHandle[KEY_IDEA_ID]
    val productName: String? = savedStateHandle[KEY_PRODUCT_NAME]
    val coverImage: String? = savedStateHandle[KEY_COVER_IMAGE]

    // 公证证明套餐列表
    val certificatePackages = MutableLiveData<List<CertificatePackage>>()

    /**
     * Loads packages at once with goBuy false, so no loading indicator is shown and errors stay
     * silent.
     */
    init {
        getCertificatePackages()
    }

    // 实名验证码倒计时
    val isRequesting = MutableLiveData(false)
    val countDown = MutableLiveData<Int?>(null)

    /**
     * Emits the duration, then one lower value each second, then null. For example, 60 gives 60,
     * 59, …, 0 and then null. A zero or negative duration emits that value and clears right away.
     * Either way, isRequesting is reset at the end, which allows the next code request.
     */
    private fun startCountDown(duration: Int = 60) {
        viewModelScope.launch {
            var count = duration
            countDown.value = count
            if (count <= 0) {
                countDown.value = null
                isRequesting.value = false
            } else {
                do {
                    delay(1000)
                    count--
                    countDown.value = count
                } while (count > 0)
                countDown.value = null
                isRequesting.value = false
            }
        }
    }

    // 购买对应的公证证明套餐
    fun buyCertificate(cp: CertificatePackage?) {
        // The id is required because it is written onto the package before checkout.
        if (ideaId == null) {
            showToast("未获取到对应作品信息，请返回重试")
            return
        }
        if (cp == null) {
            showToast("未获取到对应公证证明套餐信息")
            // Refetches so a later tap can find a package; goBuy stays false, so nothing is bought
            // automatically.
            getCertificatePackages()
            return
        }
        // With no activity attached, the purchase is dropped without a message.
        val activity = activity ?: return
        // The package object itself is changed, then serialized for the cashier under the
        // "SceneCertificate" scene.
        cp.ideaId = ideaId
        PayCashierActivity.start(activity, "SceneCertificate", cp.toJson())
    }

    fun realNameAuth(
        name: String,
        idCard: String,
        phone: String? = null,
        code: String? = null,
    ) {
        viewModelScope.launch {
            showLoading()
            // Every branch closes the loading shown above. Only success saves the name and id card
            // to the account manager.
            when (val result = RepositoryFactory.worksRepository
                .realNameAuth(RequestRealNameAuth(name, idCard, phone, code))) {
                is ApiResult.Success -> {
                    closeLoading()
                    UserAccountManager.syncRealNameAuth(name, idCard)
                    showToast("认证完成！")
                }

                is ApiResult.Error -> {
                    closeLoading()
                    result.showErrorToast()
                }

                else -> {
                    closeLoading()
                }
            }
        }
    }

    // 申请验证码
    fun requestValidCode(phone: String) {
        viewModelScope.launch {
            // Stays true from the request until the countdown ends, so taps during that time are
            // ignored.
            if (isRequesting.value == true) {
                return@launch
            }
            isRequesting.value = true
            val result = RepositoryFactory.userRepository
                .sendVerCode(phone)
            if (result is ApiResult.Success<*>) {
                startCountDown()
            } else {
                // A failed send clears the flag at once, so the user can retry right away.
                isRequesting.value = false
            }
        }
    }

    // 获取公证证明套餐列表
    fun getCertificatePackages(
        goBuy: Boolean = false,
        buyProductType: Int? = null,
    ) {
        viewModelScope.launch {
            if (goBuy) {
                showLoading()
            }
            when (val result = RepositoryFactory.payRepository
                .certificatePackageList()) {
                is ApiResult.Success -> {
                    if (goBuy) {
                        closeLoading()
                    }
                    // The list is updated on success whether or not a purchase follows.
                    certificatePackages.value = result.data
                    if (goBuy) {
                        // Takes the last package whose productType equals buyProductType. If none
                        // match, null is passed, so buyCertificate shows a toast and refetches
                        // instead of buying.
                        buyCertificate(
                            result.data.findLast { it.productType == buyProductType }
                        )
                    }
                }
                is ApiResult.Error -> {
                    // Error toasts appear only for purchase-driven loads.
                    if (goBuy) {
                        closeLoading()
                        result.showErrorToast()
                    }
                }
                else -> {
                    if (goBuy) {
                        closeLoading()
                    }
                }
            }
        }
    }
}
