/*
 * Loads one page of system notifications for the logged-in user and publishes the outcome as a
 * Resource through notificationListResult. Without a logged-in user id it publishes noData at once
 * and sends no request. Otherwise it launches a coroutine in viewModelScope, calls the user
 * repository and maps Success to success, and Error to error plus a toast.
 */
package com.quanoto.idnice.module.user.msg.notification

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

class NotificationsViewModel : KLBaseViewModel() {

    /**
     * Each call replaces the value with a single page's data; any other ApiResult kind leaves the
     * previous value in place.
     */
    val notificationListResult = MutableLiveData<Resource<DataList<SystemNotification>>>()

    /**
     * pageNum is passed unchanged into RequestSystemNotifications, so the first call with no
     * argument asks for page 0.
     */
    fun getSystemNotificationList(pageNum: Int = 0) {
        val userId = UserAccountManager.getLoginUserInfo()?.id
        if (userId == null) {
            notificationListResult.value = Resource.noData()
            return
        }
        // viewModelScope 是 JetPack ViewModel已经为我们写好的一个扩展属性，
        // 我们可以通过它获取一个协程作用域实例，并在其中调用我们的挂起函数。
        viewModelScope.launch {
            // 发起请求API请求
            when (val result = RepositoryFactory.userRepository
                .systemNotificationList(
                    RequestSystemNotifications(
                        userId,
                        pageNum
                    )
                )) {
                // 根据请求结果，通过Result对象，做出不同的处理
                is ApiResult.Success -> {
                    notificationListResult.value = Resource.success(result.data)
                }
                is ApiResult.Error -> {
                    // Observers get the error state, and the exception message is also shown
                    // directly to the user as a toast.
                    notificationListResult.value = Resource.error(result.exception)
                    KLCustomToast.showToast(result.exception.message)
                }
                else -> {}
            }
        }
    }

}
