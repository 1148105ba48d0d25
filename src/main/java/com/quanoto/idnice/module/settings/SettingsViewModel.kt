/*
 * Backs the settings screen with LiveData fields for cache size, ideaDownloadUrl and update info,
 * filled from creation onward by measuring cache directories, loading shared settings and checking
 * the app version. WeChat binding runs as an event chain: topics subscribes to WECHAT_AUTH_RESULT,
 * onEvent passes a successful code to exchangeCodeForToken, which calls bindWechatAuth once both
 * ids come back. Logout and account cancellation call the user repository, show loading while each
 * request runs, and may finish the host activity. Clearing the cache empties both cache
 * directories and then measures them again, so the shown size updates.
 */
package com.quanoto.idnice.module.settings

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.quanoto.idnice.common.UserAccountManager
import com.quanoto.idnice.common.constant.GlobalConstant
import com.quanoto.idnice.deps.service.base.ApiResult
import com.quanoto.idnice.deps.service.model.request.RequestAppVersion
import com.quanoto.idnice.deps.service.model.request.RequestBindWechatAuth
import com.quanoto.idnice.deps.service.model.response.AppVersionInfo
import com.quanoto.idnice.deps.service.model.response.GlobalSettings
import com.quanoto.idnice.deps.service.repository.RepositoryFactory
import com.quanoto.idnice.deps.service.repository.getCommonSettings
import com.quanoto.idnice.infra.base.ui.KLBaseViewModel
import com.quanoto.idnice.infra.base.ui.toast.showErrorToast
import com.quanoto.idnice.infra.base.ui.toast.showToast
import com.quanoto.idnice.infra.common.App
import com.quanoto.idnice.infra.common.utils.VersionUtils
import com.quanoto.idnice.infra.event.bus.EventObtain
import com.quanoto.idnice.wxapi.WxAuthResult
import java.io.File
import kotlinx.coroutines.launch

@StabilityInferred(parameters = 0)
class SettingsViewModel : KLBaseViewModel() {
    /**
     * Formatted total of the internal and external cache directories, for example "4MB"; set to
     * "0B" if measuring throws.
     */
    val cacheSizeStr = MutableLiveData<String>()
    /**
     * Copied from GlobalConstant.settings when those are already cached, otherwise set after
     * getCommonSettings succeeds.
     */
    val ideaDownloadUrl = MutableLiveData<String>()
    /**
     * Set only when the server reports versionStatus 1; other statuses and errors leave the
     * previous value.
     */
    val versionInfo = MutableLiveData<AppVersionInfo?>()

    init {
        calculateCacheSize()
        // GlobalConstant.settings is shared state, so the request runs only while it is null; a
        // successful fetch also stores it for later readers.
        if (GlobalConstant.settings == null) {
            getCommonSettings()
        } else {
            ideaDownloadUrl.value = GlobalConstant.settings!!.ideaDownloadUrl
        }

        checkNewVersion()
    }

    /**
     * manualCheck controls user feedback: the silent check from init shows no toast for "no
     * update" or errors, while a manual check reports both.
     */
    fun checkNewVersion(manualCheck: Boolean = false) {
        viewModelScope.launch {
            val repository = RepositoryFactory.commonRepository
            val result =
                repository.versionUpdate(RequestAppVersion(App._appVersion, App._channel))
            when (result) {
                is ApiResult.Success -> {
                    if (result.data.versionStatus == 1) { //1 更新
                        versionInfo.value = result.data
                        // 已是最新版本时仅在手动检查时提示
                        if(VersionUtils.compareVersion(result.data.versionCode, App._appVersion) == 0 && manualCheck) {
                            "当前已是最新版本".showToast()
                        }
                    } else if (manualCheck) {
                        "未检测到新版本".showToast()
                    }
                }

                is ApiResult.Error -> {
                    // Error toasts appear only for manual checks.
                    if (manualCheck) {
                        result.showErrorToast()
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * Reached only from exchangeCodeForToken once both ids are non-empty; success marks the
     * account as WeChat-bound in UserAccountManager.
     */
    private fun bindWechatAuth(wechatOpenId: String, wechatUnionId: String) {
        viewModelScope.launch {
            showLoading()
            val repository = RepositoryFactory.userRepository
            val result =
                repository.bindWechatAuth(
                    RequestBindWechatAuth(
                        wechatOpenId,
                        wechatUnionId
                    )
                )
            // Loading is closed before branching, so it hides on success and error alike.
            closeLoading()
            when (result) {
                is ApiResult.Success -> {
                    UserAccountManager.updateAuthWechat(true)
                }

                is ApiResult.Error -> {
                    result.showErrorToast()
                }
                else -> {}
            }
        }
    }

    /**
     * The token call's result is read directly, not as an ApiResult, so failure is detected by an
     * empty openid and reported through errmsg.
     */
    private fun exchangeCodeForToken(authCode: String) {
        viewModelScope.launch {
            showLoading()
            val repository = RepositoryFactory.userRepository
            val tokenResult =
                repository.wechatCodeForToken(
                    "YOUR_WECHAT_APP_ID",
                    "YOUR_WECHAT_APP_SECRET",
                    authCode
                )
            closeLoading()
            val openId = tokenResult.openid
            val unionId = tokenResult.unionid
            // Both ids are required for binding; a missing openid shows errmsg only when it is
            // non-null, otherwise nothing is shown.
            if (!openId.isNullOrEmpty()) {
                if (!unionId.isNullOrEmpty()) {
                    bindWechatAuth(openId, unionId)
                } else {
                    // 获取unionid失败
                    "获取授权凭证信息失败".showToast()
                }
            } else {
                // 处理获取openid失败的情况
                tokenResult.errmsg?.let {
                    it.showToast()
                }
            }
        }
    }

    /**
     * When App._context is null, both blocks are skipped and the total stays 0, giving "0B".
     */
    private fun calculateCacheSize() {
        try {
            var cacheSize = 0L

            // 计算应用缓存目录大小
            App._context?.cacheDir?.let { cacheDir ->
                if (cacheDir.exists()) {
                    cacheSize += getDirSize(cacheDir)
                }
            }

            // 计算外部缓存目录大小（如果存在）
            App._context?.externalCacheDir?.let { externalCacheDir ->
                if (externalCacheDir.exists()) {
                    cacheSize += getDirSize(externalCacheDir)
                }
            }

            // 将大小转换为可读格式
            val formattedSize = formatFileSize(cacheSize)
            cacheSizeStr.value = formattedSize

        } catch (e: Exception) {
            cacheSizeStr.value = "0B"
        }
    }

    /**
     * Recursively adds file lengths only, not directory entries; listFiles returning null, as for
     * an unreadable directory, adds 0.
     */
    private fun getDirSize(dir: File): Long {
        var size = 0L
        dir.listFiles()?.forEach { file ->
            size += if (file.isDirectory) {
                getDirSize(file)
            } else {
                file.length()
            }
        }
        return size
    }

    /**
     * Units step by 1024, and toInt truncates: 1536 bytes gives 1.5, shown as "1KB"; 5,000,000
     * bytes gives about 4.77, shown as "4MB".
     */
    private fun formatFileSize(size: Long): String {
        return when {
            size < 1024 -> "${size}B"
            size < 1024 * 1024 -> "${(size / 1024.0).toInt()}KB"
            size < 1024 * 1024 * 1024 -> "${(size / (1024.0 * 1024)).toInt()}MB"
            else -> "${(size / (1024.0 * 1024 * 1024)).toInt()}GB"
        }
    }

    /**
     * The toast and recount run whenever no exception is thrown; the return values of File.delete
     * are not checked.
     */
    fun clearCache() {
        try {
            // 清除内部缓存目录
            App._context?.cacheDir?.let { cacheDir ->
                if (cacheDir.exists()) {
                    deleteDir(cacheDir)
                }
            }

            // 清除外部缓存目录（如果存在）
            App._context?.externalCacheDir?.let { externalCacheDir ->
                if (externalCacheDir.exists()) {
                    deleteDir(externalCacheDir)
                }
            }

            "缓存清除成功".showToast()
            calculateCacheSize() // 重新计算缓存大小

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // 删除目录下的内容，目录本身保留
    private fun deleteDir(dir: File) {
        val children = dir.listFiles()
        children?.forEach {
            // Subdirectories are emptied recursively but not removed themselves, so the folder
            // tree remains.
            if (it.isDirectory) {
                deleteDir(it)
            } else {
                it.delete()
            }
        }
    }

    /**
     * The added name must match the branch in onEvent, or WeChat auth results are never delivered
     * here.
     */
    override fun topics(): Array<String> {
        val list = super.topics().toMutableList()
        list.add("WECHAT_AUTH_RESULT")
        return list.toTypedArray()
    }

    /**
     * Events with other names, or with a value that is not a WxAuthResult, are ignored after base
     * handling.
     */
    override fun onEvent(event: EventObtain) {
        super.onEvent(event)
        val eventValue = event.value

        when (event.name) {
            "WECHAT_AUTH_RESULT" -> {
                if (eventValue is WxAuthResult) {
                    if (eventValue.isSuccess) {
                        // 授权成功，将code交给业务层去处理
                        exchangeCodeForToken(eventValue.code!!)
                    } else {
                        "微信授权失败: ${eventValue.errorMsg}".showToast()
                    }
                }
            }
        }
    }

    /**
     * Errors are dropped silently, leaving ideaDownloadUrl and GlobalConstant.settings unchanged
     * for a later retry.
     */
    fun getCommonSettings() {
        viewModelScope.launch {
            val repository = RepositoryFactory.commonRepository
            val result = repository.getCommonSettings()
            when (result) {
                is ApiResult.Success -> {
                    GlobalConstant.settings = result.data
                    ideaDownloadUrl.value = result.data.ideaDownloadUrl
                }

                is ApiResult.Error -> {
                }
                else -> {}
            }
        }
    }

    //退出登录
    fun logout() {
        viewModelScope.launch {
            showLoading()
            val repository = RepositoryFactory.userRepository
            val result = repository.logout()
            closeLoading()
            when (result) {
                is ApiResult.Success -> {
                    UserAccountManager.logout()
                    // Finishing closes the host screen after local account state is cleared.
                    activity?.finish()
                }

                is ApiResult.Error -> {
                    showToast(result.exception.message)
                    // For codes 401, 402 and 1016, local login is still cleared and the screen is
                    // closed; other errors only show their message.
                    if(result.exception.code == 401 || result.exception.code == 402 || result.exception.code == 1016){
                        UserAccountManager.logout()
                        activity?.finish()
                    }
                }
                else -> {}
            }
        }
    }

    //注销账号
    fun cancelAccount(callback: (isCancle: Boolean) -> Unit) {
        // The callback runs only with true on success; on error it is never invoked, so callers
        // get no false.
        viewModelScope.launch {
            showLoading()
            val repository = RepositoryFactory.userRepository
            val result = repository.logoff()
            closeLoading()
            when (result) {
                is ApiResult.Success -> {
                    callback(true)
                }

                is ApiResult.Error -> {
                    showToast(result.exception.message)
                    // Only code 401 clears local login here, unlike logout's three codes.
                    if(result.exception.code == 401){
                        UserAccountManager.logout()
                        activity?.finish()
                    }
                }
                else -> {}
            }
        }
    }
}
