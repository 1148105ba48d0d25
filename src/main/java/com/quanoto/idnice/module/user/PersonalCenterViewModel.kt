/*
 * Holds the personal center screen state. It reads a separate-page flag once from saved state and
 * offers two independent coroutine requests that may be called in any order. One request stores
 * the common settings in a shared global. The other publishes user center info through LiveData
 * and hands it to the account manager. Errors surface as toasts, and any other result kind is
 * ignored.
 */
package com.quanoto.idnice.module.user

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope

import com.huawei.hms.adapter.Shortcuts
import com.quanoto.idnice.common.UserAccountManager
import com.quanoto.idnice.common.constant.GlobalConstant
import com.quanoto.idnice.deps.service.base.ApiResult
import com.quanoto.idnice.deps.service.model.response.UserCenterInfo
import com.quanoto.idnice.deps.service.repository.RepositoryFactory
import com.quanoto.idnice.deps.service.repository.getCommonSettings
import com.quanoto.idnice.infra.base.ui.KLBaseViewModel

import kotlinx.coroutines.launch

class PersonalCenterViewModel(savedStateHandle: SavedStateHandle) : KLBaseViewModel() {
    companion object {
        /**
         * This is the saved-state key for the flag; a missing or non-true value leaves
         * isSeparatePage false.
         */
        const val IS_SEPARATE_PAGE = "is_separate_page"
    }

    // 是否单独页面
    var isSeparatePage: Boolean = savedStateHandle.get<Boolean>(IS_SEPARATE_PAGE) == true

    val userCenterInfo = MutableLiveData<UserCenterInfo>()

    fun getCommonSettings() {
        viewModelScope.launch {
            when (val result = RepositoryFactory.commonRepository.getCommonSettings()) {
                is ApiResult.Success -> {
                    // Settings go into a shared global rather than LiveData, so no observer here
                    // is told of the change.
                    GlobalConstant.settings = result.data
                }
                is ApiResult.Error -> {
                    showKLToast(result.exception.message)
                }
                else -> {}
            }
        }
    }

    /**
     * 获取用户中心信息
     */
    fun userCenterInfo() {
        viewModelScope.launch {
            when (val result = RepositoryFactory.userRepository.userCenterInfo()) {
                is ApiResult.Success -> {
                    // viewModelScope resumes on the main dispatcher, so setting value directly is
                    // allowed here.
                    userCenterInfo.value = result.data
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
