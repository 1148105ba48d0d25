/*
 * Holds whether the app's notifications are enabled, as LiveData the settings fragment observes.
 * The value stays false until the first refresh.
 */
package com.quanoto.idnice.module.user.msg.set

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.quanoto.idnice.infra.base.ui.KLBaseViewModel
import com.quanoto.idnice.infra.common.App
import com.quanoto.idnice.util.NotificationHelper
import kotlinx.coroutines.launch

class MessageSettingsViewModel : KLBaseViewModel() {
    //通知设置是否打开
    var notificationOpen = MutableLiveData<Boolean>(false)
    fun refreshNotificationStatus() {
        viewModelScope.launch {
            // The system state is read on each call. The value setter needs the main thread, which
            // viewModelScope uses by default.
            notificationOpen.value = NotificationHelper.isNotificationEnabled(App.context)
        }
    }
}
