/*
 * Runs the main screen's start-up dialog chain and its background requests. Each step loads data
 * from a repository, stores it in LiveData and only then posts checkShowDialogStep, so an observer
 * of the step reads data that is already set: 0 from getCommonSettings, 1 from userCenterInfo, 2
 * from checkNewVersion, 3 from getAdListConfig. The chain starts in init and restarts on the
 * LOGIN_SUCCESSFUL event; receiveLoginIntegral leads on to checkNewVersion, which falls through to
 * getAdListConfig whenever no update dialog is due. Ad showing frequency relies on a JSON list of
 * shown ads in AppSp, written by updateShowAdRecords and read by checkCanShow.
 */
package com.quanoto.idnice.module.main

import android.os.Build
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.reflect.TypeToken
import com.quanoto.idnice.common.UserAccountManager
import com.quanoto.idnice.common.constant.GlobalConstant
import com.quanoto.idnice.deps.service.base.ApiResult
import com.quanoto.idnice.deps.service.model.request.ReqJPushReport
import com.quanoto.idnice.deps.service.model.request.RequestAppVersion
import com.quanoto.idnice.deps.service.model.response.Advertise
import com.quanoto.idnice.deps.service.model.response.AppVersionInfo
import com.quanoto.idnice.deps.service.repository.RepositoryFactory
import com.quanoto.idnice.deps.service.repository.getAdListConfig
import com.quanoto.idnice.deps.service.repository.getCommonSettings
import com.quanoto.idnice.infra.base.ui.KLBaseViewModel
import com.quanoto.idnice.infra.base.ui.toast.showErrorToast
import com.quanoto.idnice.infra.base.ui.toast.showToast
import com.quanoto.idnice.infra.common.App
import com.quanoto.idnice.infra.common.kts.toJson
import com.quanoto.idnice.infra.common.utils.DeviceUtils
import com.quanoto.idnice.infra.common.utils.Json
import com.quanoto.idnice.infra.common.utils.TimeUtils
import com.quanoto.idnice.infra.common.utils.VersionUtils
import com.quanoto.idnice.infra.event.bus.EventObtain
import com.quanoto.idnice.infra.log.KLLog
import com.quanoto.idnice.infra.storage.sp.AppSp
import com.quanoto.idnice.module.account.login.DefaultLoginActivity
import com.quanoto.idnice.sdk.jpush.JpushInitHelper
import kotlinx.coroutines.launch

class MainViewModel : KLBaseViewModel() {
    /**
     * 对话框弹出步骤
     *
     * 程序依次弹出的对话框
     *
     * 0-停运
     * 1-获取登录积分
     * 2-版本更新
     * 3-广告
     */
    val checkShowDialogStep = MutableLiveData<Int>()

    /**
     * 停运公告内容
     */
    val discontinueOperationStr = MutableLiveData<String>()

    /**
     * 是否已领取今日登录积分
     */
    val hasReceiveTodayLoginIntegral = MutableLiveData<Boolean>()

    /**
     * 版本信息
     */
    val versionInfo = MutableLiveData<AppVersionInfo>()

    /**
     * 广告列表
     */
    val adLists = MutableLiveData<List<Advertise>>()

    /**
     * Each call launches its own coroutine, so the settings request and the push report run with
     * no order between them.
     */
    init {
        getCommonSettings()
        jpushReport()
    }

    /**
     * 上报推送 VM
     */
    private fun jpushReport() {
        // Nothing is sent without a logged-in user or with a null id; the LOGIN_SUCCESSFUL handler
        // calls this again after login.
        val userId = UserAccountManager.getLoginUserInfo()?.id?.toInt() ?: return
        viewModelScope.launch {
            val regId = JpushInitHelper.getRegistrationID(App.context)
            KLLog.d("获取推送push regID：------$regId")
            val reqJPush = ReqJPushReport(
                userId = userId,
                regId = regId,
                platform = "Android",
                deviceType = DeviceUtils.getDeviceModel(),
                channel = App._channel,
                version = "Android ${Build.VERSION.RELEASE}",
                blind = true
            )
            // The outcome is only logged; a failed report is not retried here.
            val apiResult = RepositoryFactory.userRepository.jpushReport(reqJPush)
            when (apiResult) {
                is ApiResult.Success -> {
                    // 与服务端交互成功
                    KLLog.d("获取推送push 基础数据上报成功：------regID:$regId   userId:$userId")
                }
                else -> {
                    // 发生未知异常或请求失败
                    KLLog.d("获取推送push 基础数据上报失败：------regID:$regId   userId:$userId")
                }
            }
        }
    }

    /**
     * 检查广告是否应该展示
     * @param ad Advertise
     * @return Boolean
     */
    fun checkCanShow(ad: Advertise): Boolean {
        // A negative triggerFrequency means no limit, and an ad with no stored record for its id
        // is also shown.
        return if (ad.triggerFrequency < 0) {
            // 不限制弹出频率
            true
        } else if (AppSp.showAdRecords.isNotEmpty()) {
            val type = object : TypeToken<List<Advertise?>?>() {}.type
            val showAdRecords: List<Advertise> = Json.fromJson(AppSp.showAdRecords, type)
                ?: listOf()
            if (showAdRecords.isNotEmpty()) {
                // updateShowAdRecords keeps at most one record per id, so this finds that single
                // record.
                val lastRecord = showAdRecords.lastOrNull {
                    ad.id == it.id
                }
                if (lastRecord != null)
                    // The span since the last showing, measured by TimeUtils in units of 3600000
                    // ms (one hour), must reach triggerFrequency, so frequency 24 needs a span of
                    // at least 24; frequency 0 fails the > 0 check, so once recorded the ad is not
                    // shown again.
                    ad.triggerFrequency > 0 &&
                            TimeUtils.getTimeSpanByNow(lastRecord.lastShowTime, 3600000) >= ad.triggerFrequency
                else
                    true
            } else {
                true
            }
        } else {
            true
        }
    }

    /**
     * 检查新版本
     */
    fun checkNewVersion() {
        viewModelScope.launch {
            val request = RequestAppVersion(
                versionCode = App._appVersion,
                appChannel = App._channel
            )
            val apiResult = RepositoryFactory.commonRepository.versionUpdate(request)
            when (apiResult) {
                is ApiResult.Success -> {
                    // Only versionStatus 1 with a server version strictly newer than
                    // App._appVersion (compareVersion returning 1) can raise the update dialog;
                    // every other outcome, including a failed request, goes straight to the ad
                    // step.
                    if (apiResult.data.versionStatus == 1) {
                        if (VersionUtils.compareVersion(
                                apiResult.data.versionCode,
                                App._appVersion
                            ) == 1
                        ) {
                            // 如果服务器的版本号大于当前App版本号 则代表有更新
                            if (apiResult.data.forceUpdate == 0 && AppSp.lastShowUpdateVersionCode == apiResult.data.versionCode) {
                                // Reached for an optional update (forceUpdate 0) whose versionCode
                                // equals AppSp.lastShowUpdateVersionCode; any other update, forced
                                // ones included, takes the else branch and shows the dialog.
                                getAdListConfig()
                            } else {
                                // versionInfo is set before step 2 is posted so the dialog
                                // observer finds it.
                                versionInfo.value = apiResult.data
                                checkShowDialogStep.postValue(2)
                            }
                        } else {
                            getAdListConfig()
                        }
                    } else {
                        getAdListConfig()
                    }

                }
                else -> {
                    getAdListConfig()
                }
            }
        }
    }

    /**
     * 获取广告列表
     */
    fun getAdListConfig() {
        viewModelScope.launch {
            val apiResult = RepositoryFactory.commonRepository.getAdListConfig()
            when (apiResult) {
                is ApiResult.Success -> {
                    // Only ads with status 1 reach adLists, but the patent banner URL below comes
                    // from the unfiltered list, the last entry of type 4, and becomes null when
                    // there is none.
                    adLists.value = apiResult.data.filter {
                        it.status == 1
                    }
                    checkShowDialogStep.postValue(3)
                    //设置申专专利广告位url
                    GlobalConstant.patentApplyEntranceBannerUrl =
                        apiResult.data.lastOrNull { it.type == 4 }?.bannerUrl
                }
                is ApiResult.Error -> {
                    // No step is posted on error, so the chain stops before step 3.
                    showKLToast(apiResult.exception.message)
                }
                else -> {}
            }
        }
    }

    /**
     * 获取通用配置
     */
    fun getCommonSettings() {
        viewModelScope.launch {
            val apiResult = RepositoryFactory.commonRepository.getCommonSettings()
            when (apiResult) {
                is ApiResult.Success -> {
                    GlobalConstant.settings = apiResult.data
                    // Settings are stored globally first; when the switch is off or the text is
                    // null or empty, the discontinuation notice is skipped and the chain moves to
                    // step 1.
                    if (!apiResult.data.appImmigrateSwitch || apiResult.data.appImmigrateText.isNullOrEmpty()) {
                        userCenterInfo()
                        return@launch
                    }
                    discontinueOperationStr.value = apiResult.data.appImmigrateText
                    // After step 0 this method does not call userCenterInfo, so the chain does not
                    // continue from here within this class.
                    checkShowDialogStep.postValue(0)
                }
                is ApiResult.Error -> {
                    showKLToast(apiResult.exception.message)
                    // A failed settings request still continues the chain to the login points
                    // step.
                    userCenterInfo()
                }
                else -> {}
            }
        }
    }

    /**
     * A login restarts the dialog chain from the settings request and reports push data for the
     * new user.
     */
    override fun onEvent(event: EventObtain) {
        super.onEvent(event)
        when (event.name) {
            "LOGIN_SUCCESSFUL" -> {
                getCommonSettings()

                // VM收到登录成功，进行上报推送基础数据
                jpushReport()
            }
        }
    }

    /**
     * 领取登录积分
     * 领取之后 调用个人中心接口
     */
    fun receiveLoginIntegral() {
        // A guest is sent to the login screen, or nothing happens if activity is null; after login
        // the LOGIN_SUCCESSFUL event restarts the chain.
        if (!UserAccountManager.isLogin()) {
            activity?.let { DefaultLoginActivity.start(it) }
            return
        }
        viewModelScope.launch {
            val apiResult = RepositoryFactory.userRepository.receiveLoginIntegral()
            when (apiResult) {
                is ApiResult.Success -> {
                    "领取成功！".showToast()
                    //领取成功后继续检查更新 展示广告
                    checkNewVersion()
                }
                is ApiResult.Error -> {
                    // Success and error both go on to checkNewVersion, so a failed claim does not
                    // stop the chain.
                    apiResult.showErrorToast()
                    //领取失败后继续检查更新 展示广告
                    checkNewVersion()
                }
                else -> {}
            }
        }
    }

    /**
     * Adds LOGIN_SUCCESSFUL to the base topics so that onEvent receives it.
     */
    override fun topics() =
        super.topics().toMutableList().apply {
            add("LOGIN_SUCCESSFUL")
        }.toTypedArray()

    /**
     * Works on a copy and assigns it back, so adLists observers are notified; remove matches by
     * Advertise equality, and a null or empty list is left unchanged.
     */
    fun removeAd(ad: Advertise) {
        adLists.value.apply {
            if (!isNullOrEmpty()) {
                this!!.toMutableList().apply {
                    this.remove(ad)
                    adLists.value = this
                }
            }
        }
    }

    /**
     * 更新广告展示记录
     * @param ad Advertise 刚展示的广告
     */
    fun updateShowAdRecords(ad: Advertise) {
        // The time stamp is written into the passed object itself, so the caller's instance
        // carries the new lastShowTime too.
        ad.lastShowTime = System.currentTimeMillis()
        val showAdRecords = mutableListOf<Advertise>()
        if (AppSp.showAdRecords.isNotEmpty()) {
            val type = object : TypeToken<List<Advertise?>?>() {}.type
            val transform: List<Advertise>? =
                Json.fromJson<List<Advertise>>(AppSp.showAdRecords, type)
            transform?.apply {
                showAdRecords.addAll(this)
            }
        }
        // 移除同一个广告的旧记录
        showAdRecords.takeIf {
            it.isNotEmpty()
        }?.removeIf {
            it.id == ad.id
        }
        // With older records of the same id removed, inserting at index 0 keeps one record per id,
        // newest first.
        showAdRecords.add(0, ad)
        // The list is capped at 30 by clearing the tail, the oldest showings; for example 30
        // stored records plus the new ad make 31, and index 30 is dropped.
        if (showAdRecords.size > 30) {
            showAdRecords.subList(30, showAdRecords.size).clear()
        }
        AppSp.showAdRecords = showAdRecords.toJson()
    }

    /**
     * 调用个人中心接口
     *
     * 本接口申请中心个人信息和申请量信息
     */
    fun userCenterInfo() {
        // A guest gets false and step 1 at once, without a request, so the chain still reaches
        // step 1.
        if (!UserAccountManager.isLogin()) {
            hasReceiveTodayLoginIntegral.value = false
            checkShowDialogStep.value = 1
            return
        }
        viewModelScope.launch {
            val apiResult = RepositoryFactory.userRepository.userCenterInfo()
            when (apiResult) {
                is ApiResult.Success -> {
                    UserAccountManager.updateUserInfo(apiResult.data)
                    hasReceiveTodayLoginIntegral.value =
                        apiResult.data.hasReceiveTodayLoginIntegral
                    checkShowDialogStep.postValue(1)
                }
                is ApiResult.Error -> {
                    apiResult.showErrorToast()
                    // On error the flag is set to true, treating today's points as already
                    // received, and step 1 is still posted.
                    hasReceiveTodayLoginIntegral.value = true
                    checkShowDialogStep.postValue(1)
                }
                else -> {}
            }
        }
    }
}
