/*
 * Loads a user's points-consumption records page by page, along with the user-center info shown
 * beside them, and publishes both through LiveData. At construction the info comes from a JSON
 * string in the saved state when one is present, and is otherwise fetched from the user
 * repository. Page 1 of the records is requested immediately. Each getRecords call replaces
 * recordListResult with that page's success or error, so combining pages is left to observers.
 */
package com.quanoto.idnice.module.user.points.usage_record

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.huawei.hms.adapter.Shortcuts
import com.quanoto.idnice.common.UserAccountManager
import com.quanoto.idnice.deps.service.base.ApiResult
import com.quanoto.idnice.deps.service.model.Resource
import com.quanoto.idnice.deps.service.model.request.RequestIntegralConsume
import com.quanoto.idnice.deps.service.model.response.DataList
import com.quanoto.idnice.deps.service.model.response.IntegralRecord
import com.quanoto.idnice.deps.service.model.response.UserCenterInfo
import com.quanoto.idnice.deps.service.repository.RepositoryFactory
import com.quanoto.idnice.infra.base.ui.KLBaseViewModel
import com.quanoto.idnice.infra.base.ui.toast.showToast
import com.quanoto.idnice.infra.common.utils.Json
import kotlinx.coroutines.launch

class PointsUsageRecordsViewModel(savedStateHandle: SavedStateHandle): KLBaseViewModel() {
    companion object {
        const val USER_CENTER_INFO ="UserCenterInfoJson"
    }

    /**
     * Read once at construction under USER_CENTER_INFO; a null or empty value triggers a network
     * fetch instead.
     */
    val userCenterInfoJson = savedStateHandle.get<String>(USER_CENTER_INFO)
    val userCenterInfo = MutableLiveData<UserCenterInfo>()
    val recordListResult = MutableLiveData<Resource<DataList<IntegralRecord>>>()

    init {
        if(userCenterInfoJson.isNullOrEmpty().not()) {
            // A null parse result leaves userCenterInfo unset, because the else branch's fetch
            // runs only when the string is null or empty.
            Json.fromJson(userCenterInfoJson, UserCenterInfo::class.java)?.let {
                userCenterInfo.value = it
            }
        } else {
            userCenterInfo()
        }

        getRecords()
    }

    fun getRecords(pageNum: Int = 1)
    {
        viewModelScope.launch {
            showLoading()
            val service = RepositoryFactory.userRepository
            val request= RequestIntegralConsume(pageNum = pageNum)
            val result = service.integralConsumeRecords(request)
            // Loading is closed before the result is inspected, so the indicator is hidden for
            // both success and error.
            closeLoading()
            // Results other than Success or Error leave recordListResult unchanged.
            when (result) {
                is ApiResult.Success -> {
                    recordListResult.value = Resource.success(result.data)
                }

                is ApiResult.Error -> {
                    recordListResult.value = Resource.error(result.exception)
                    showToast(result.exception.message)
                }
                else -> {}
            }
        }
    }

    fun userCenterInfo() {
        viewModelScope.launch {
            val service = RepositoryFactory.userRepository
            when (val result = service.userCenterInfo()) {
                is ApiResult.Success -> {
                    userCenterInfo.value = result.data
                    // Also pushes the fresh info to the shared account manager, whereas the
                    // saved-state path only sets the LiveData.
                    UserAccountManager.updateUserInfo(result.data)
                }

                is ApiResult.Error -> {
                    Shortcuts.toastError(result)
                }
                else -> {}
            }
        }
    }
}
