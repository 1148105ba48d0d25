/*
 * Backs a screen of works that can apply for certificates. It loads the logged-in user's works
 * page by page, submits real-name authentication, sends verification codes to a phone with a
 * countdown, and fetches certificate packages before opening the cashier. Each network call runs
 * in viewModelScope and reports through LiveData fields or toasts. Packages are fetched silently
 * at construction, so certificatePackages can fill before the screen asks. isRequesting and
 * countDown work together to block new code requests from a successful send until the countdown
 * ends.
 */
package com.quanoto.idnice.module.asset.cer.canApply

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.huawei.hms.adapter.Shortcuts
import com.quanoto.idnice.common.UserAccountManager
import com.quanoto.idnice.deps.service.base.ApiResult
import com.quanoto.idnice.deps.service.model.Resource
import com.quanoto.idnice.deps.service.model.request.RequestRealNameAuth
import com.quanoto.idnice.deps.service.model.request.RequestUserCertificateWorks
import com.quanoto.idnice.deps.service.model.response.CertificatePackage
import com.quanoto.idnice.deps.service.model.response.DataList
import com.quanoto.idnice.deps.service.model.response.UserCertificateWork
import com.quanoto.idnice.deps.service.repository.RepositoryFactory
import com.quanoto.idnice.infra.base.ui.KLBaseViewModel
import com.quanoto.idnice.infra.base.ui.toast.KLCustomToast
import com.quanoto.idnice.infra.base.ui.toast.showToast
import com.quanoto.idnice.infra.common.kts.toJson
import com.quanoto.idnice.module.pay.cashier.PayCashierActivity
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 可申请证书的作品列表
 */
class CanApplyCerWorkListViewModel : KLBaseViewModel() {
    /**
     * Holds the latest page of works: noData when no user is logged in, error when the call fails.
     */
    val applyCerWorkListResult = MutableLiveData<Resource<DataList<UserCertificateWork>>>()
    val certificatePackages = MutableLiveData<List<CertificatePackage>>()

    init {
        // Called with buyProductType null, so this load shows no loading indicator, invokes no
        // callback and shows no error toast.
        getCertificatePackages()
    }

    val isRequesting = MutableLiveData(false)//验证码请求中
    /**
     * Seconds left on the code countdown, or null when no countdown is running.
     */
    val countDown = MutableLiveData<Int>(null)

    fun getWorkList(pageNum: Int = 1) {
        viewModelScope.launch {
            val userId = UserAccountManager.getLoginUserInfo()?.id ?: run {
                applyCerWorkListResult.value = Resource.noData()
                return@launch
            }
            val params = RequestUserCertificateWorks(userId, pageNum)
            // Results other than Success and Error leave the LiveData unchanged.
            when (val result = RepositoryFactory.worksRepository.userApplyCertificateWorkList(params)) {
                is ApiResult.Success -> applyCerWorkListResult.value = Resource.success(result.data)
                is ApiResult.Error -> {
                    applyCerWorkListResult.value = Resource.error(result.exception)
                    KLCustomToast.showToast(result.exception.message)
                }
                else -> {}
            }
        }
    }

    fun realNameAuth(
        name: String,
        idCard: String,
        phone: String? = null,
        code: String? = null
    ) {
        viewModelScope.launch {
            showLoading()
            val params = RequestRealNameAuth(name, idCard, phone, code)
            val result = RepositoryFactory.worksRepository.realNameAuth(params)
            // Loading is closed before the result is inspected, so both outcomes are handled
            // without the indicator.
            closeLoading()

            when (result) {
                is ApiResult.Success -> {
                    // Local user info is updated only after the server accepts the authentication.
                    UserAccountManager.syncRealNameAuth(name, idCard)
                    "认证完成！".showToast()
                }
                is ApiResult.Error ->
                    Shortcuts.toastError(result)
                else -> {}
            }
        }
    }

    fun requestValidCode(phone: String) {
        viewModelScope.launch {
            // Drops repeat requests while a send or countdown is still in progress.
            if (isRequesting.value == true) return@launch
            isRequesting.value = true
            val result = RepositoryFactory.userRepository.sendVerCode(phone)
            // Any non-success result clears the flag so the user can retry; on success it stays
            // set until startCountDown finishes.
            if (result !is ApiResult.Success) isRequesting.value = false
            when (result) {
                is ApiResult.Success -> startCountDown()
                is ApiResult.Error -> {
                    Shortcuts.toastError(result)
                }
                else -> {}
            }
        }
    }

    fun getCertificatePackages(buyProductType: Int? = null, callback: ((CertificatePackage?) -> Unit)? = null) {
        viewModelScope.launch {
            // A non-null buyProductType marks a purchase lookup, which shows loading and surfaces
            // errors to the user.
            if (buyProductType != null) showLoading()

            val result = RepositoryFactory.payRepository.certificatePackageList()

            if (buyProductType != null) closeLoading()

            when (result) {
                is ApiResult.Success -> {
                    certificatePackages.value = result.data
                    if (buyProductType != null) {
                        // findLast passes the last package whose productType matches, or null if
                        // none does; buyCertificate handles that null.
                        callback?.invoke(result.data.findLast {
                            it.productType == buyProductType
                        })
                    }
                }
                is ApiResult.Error -> {
                    if (buyProductType != null) Shortcuts.toastError(result)
                }
                else -> {}
            }
        }
    }

    fun buyCertificate(cp: CertificatePackage?, beforeId: Int) {
        if(cp == null) {
            "未获取到对应公证证明套餐信息".showToast()
            // Refetches packages silently so that a later attempt may find the package.
            getCertificatePackages()
            return
        }
        // Without an attached activity the purchase stops here.
        val activity = activity ?: return
        // The package is changed in place to carry beforeId before it is serialized to JSON for
        // the cashier.
        cp.ideaId = beforeId
        PayCashierActivity.start(activity, "SceneCertificate", cp.toJson())
    }

    /**
     * 开始验证码的倒计时
     */
    private fun startCountDown(duration: Int = 60) {
        viewModelScope.launch {
            countDown.postValue(duration)
            var timeLeft = duration
            // A non-positive duration ends at once and unblocks code requests.
            if (timeLeft <= 0) {
                countDown.value = null
                isRequesting.value = false
                return@launch
            }
            delay(1000)
            while (timeLeft > 0) {
                // With the default duration of 60, observers see 60, then 59, 58 and so on down to
                // 0, one second apart. After that they see null, and isRequesting is cleared.
                countDown.value = timeLeft - 1
                timeLeft--
                if (timeLeft > 0) delay(1000)
            }
            countDown.value = null
            isRequesting.value = false
        }
    }
}
