/*
 * Holds the user screen state: a separate-page flag read once from saved state, plus user center
 * info fetched in a coroutine. On success the info is published to observers through LiveData and
 * passed to the account manager. Errors are shown through Shortcuts.toastError, and any other
 * result kind is ignored.
 */
package com.quanoto.idnice.module.user

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope

import com.huawei.hms.adapter.Shortcuts
import com.quanoto.idnice.common.UserAccountManager
import com.quanoto.idnice.deps.service.base.ApiResult
import com.quanoto.idnice.deps.service.model.response.UserCenterInfo
import com.quanoto.idnice.deps.service.repository.RepositoryFactory
import com.quanoto.idnice.infra.base.ui.KLBaseViewModel

import kotlinx.coroutines.launch

class UserViewModel(savedStateHandle: SavedStateHandle) : KLBaseViewModel() {
    companion object {
        /**
         * This must equal the extra key that UserActivity.start puts; a missing value leaves
         * isSeparatePage false.
         */
        const val IS_SEPARATE_PAGE = "is_separate_page"
    }

    // 是否单独页面
    var isSeparatePage: Boolean = savedStateHandle.get<Boolean>(IS_SEPARATE_PAGE) == true

    val userCenterInfo = MutableLiveData<UserCenterInfo>()
    /**
     * 获取用户中心信息
     */
    fun userCenterInfo() {
        viewModelScope.launch {
            when (val result = RepositoryFactory.userRepository.userCenterInfo()) {
                is ApiResult.Success -> {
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
