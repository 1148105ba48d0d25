/*
 * Loads the member center screen's data and exposes it as LiveData. On creation it reads the
 * preselected package id, fetches user center info, and fills the benefits image URL from cached
 * common settings or by fetching them. Each successful user info fetch updates UserAccountManager
 * and then requests the member package list. It also listens for ORDER_PAY_RESULT and refetches
 * user info after a successful member purchase. Errors are shown as toasts.
 */
package com.quanoto.idnice.module.user.member

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.quanoto.idnice.infra.base.ui.toast.showErrorToast
import com.quanoto.idnice.common.UserAccountManager
import com.quanoto.idnice.common.constant.GlobalConstant
import com.quanoto.idnice.common.model.OrderPayResult
import com.quanoto.idnice.deps.service.base.ApiResult
import com.quanoto.idnice.deps.service.model.response.MemberPackage
import com.quanoto.idnice.deps.service.model.response.UserCenterInfo
import com.quanoto.idnice.deps.service.repository.RepositoryFactory
import com.quanoto.idnice.deps.service.repository.getCommonSettings
import com.quanoto.idnice.infra.base.ui.KLBaseViewModel
import com.quanoto.idnice.infra.event.bus.EventObtain
import kotlinx.coroutines.launch

class MemberCenterViewModel(savedStateHandle: SavedStateHandle): KLBaseViewModel() {

    var defaultPackageId: Int? = null
    val userCenterInfo: MutableLiveData<UserCenterInfo> = MutableLiveData()
    val selectedPackageId: MutableLiveData<Int> = MutableLiveData()
    val memberPackageList: MutableLiveData<List<MemberPackage>> = MutableLiveData()

    var vipMonthPackageId: Int? = null
    var svipMonthPackageId: Int? = null
    var svipYearPackageId: Int? = null
    val benefitsUrl = MutableLiveData<String>()

    init {
        // This is null when the screen was started without a package id, because start only adds
        // the extra when one is given.
        defaultPackageId = savedStateHandle.get<Int>(KEY_PACKAGE_ID)
        userCenterInfo()
        val cachedSettings = GlobalConstant.settings
        // Cached settings skip the network call. In both paths a null memberPackageImageUrl
        // becomes an empty string.
        if (cachedSettings == null) {
            getCommonSettings()
        } else {
            benefitsUrl.value = cachedSettings.memberPackageImageUrl ?: ""
        }
    }

    fun getCommonSettings() {
        viewModelScope.launch {
            val result = RepositoryFactory.commonRepository.getCommonSettings()
            if (result is ApiResult.Success) {
                // Caching the settings globally lets later instances of this view model take the
                // else branch in init instead of refetching.
                GlobalConstant.settings = result.data
                benefitsUrl.value = result.data.memberPackageImageUrl ?: ""
            } else if (result is ApiResult.Error) {
                showKLToast(result.exception.message)
            }
        }
    }

    override fun onEvent(event: EventObtain) {
        super.onEvent(event)
        when(event.name) {
            //支付回调
            "ORDER_PAY_RESULT" -> {
                val value = event.value
                if (value is OrderPayResult) {
                    // A refresh happens only when the result is 1 and the pay scene is one of
                    // these two. Any other scene or result is ignored.
                    if (value.result == 1 &&
                        (value.payScene == "SceneMember" ||
                        value.payScene == "SceneMemberById")) {
                        //购买会员成功后更新用户中心数据
                        userCenterInfo()
                    }
                }
            }
        }
    }

    override fun topics(): Array<String> {
        // Appends to the base class topics rather than replacing them, so the base class
        // subscriptions are kept.
        val topics = super.topics().toMutableList()
        topics.add("ORDER_PAY_RESULT")
        return topics.toTypedArray()
    }

    fun userCenterInfo() {
        viewModelScope.launch {
            val result = RepositoryFactory.userRepository.userCenterInfo()
            if (result is ApiResult.Success) {
                userCenterInfo.value = result.data
                // MemberCenterActivity.start reads this shared info to check the member level type
                // before launching.
                UserAccountManager.updateUserInfo(result.data)
                // Because the list is loaded here, a refresh triggered by a purchase in onEvent
                // also reloads the packages.
                loadMemberPackageList()
            } else if (result is ApiResult.Error) {
                result.showErrorToast()
            }
        }
    }

    fun loadMemberPackageList() {
        viewModelScope.launch {
            showLoading()
            val result = RepositoryFactory.payRepository.memberPackageList()
            // The loader is closed before the result is checked, so it is dismissed for both
            // Success and Error results.
            closeLoading()
            if (result is ApiResult.Success) {
                memberPackageList.value = result.data
            } else if (result is ApiResult.Error) {
                result.showErrorToast()
            }
        }
    }

    companion object {
        const val KEY_PACKAGE_ID = "packageId"
    }
}
