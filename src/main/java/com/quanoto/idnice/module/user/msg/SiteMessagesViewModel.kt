/*
 * Loads one page of system notifications for the logged-in user and publishes the outcome through
 * a LiveData that the UI observes. The request runs in viewModelScope, so it is cancelled when the
 * ViewModel is cleared, and the result is written on the main thread. Without a logged-in user it
 * publishes an empty-data state and sends no request.
 */
package com.quanoto.idnice.module.user.msg

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.quanoto.idnice.common.UserAccountManager
import com.quanoto.idnice.deps.service.base.ApiResult
import com.quanoto.idnice.deps.service.model.Resource
import com.quanoto.idnice.deps.service.model.request.RequestSystemNotifications
import com.quanoto.idnice.deps.service.model.response.DataList
import com.quanoto.idnice.deps.service.model.response.SystemNotification
import com.quanoto.idnice.deps.service.repository.RepositoryFactory
import com.quanoto.idnice.infra.base.ui.KLBaseViewModel
import com.quanoto.idnice.infra.base.ui.toast.KLCustomToast

import kotlinx.coroutines.launch

/** 站内消息：系统通知列表（分页）。 */
class SiteMessagesViewModel : KLBaseViewModel() {

    val notificationListResult = MutableLiveData<Resource<DataList<SystemNotification>>>()

    fun getSystemNotificationList(pageNum: Int = 0) {
        // The early return inside run leaves the whole function, so no coroutine is launched when
        // there is no user id.
        val uid = UserAccountManager.getLoginUserInfo()?.id ?: run {
            notificationListResult.value = Resource.noData()
            return
        }
        viewModelScope.launch {
            val result = RepositoryFactory.userRepository.systemNotificationList(
                RequestSystemNotifications(uid, pageNum),
            )
            // Any ApiResult other than Success or Error leaves the LiveData at its previous value.
            when (result) {
                is ApiResult.Success -> notificationListResult.value = Resource.success(result.data)
                is ApiResult.Error -> {
                    notificationListResult.value = Resource.error(result.exception)
                    KLCustomToast.showToast(result.exception.message)
                }
                else -> {}
            }
        }
    }
}
