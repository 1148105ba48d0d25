/*
 * Backs the open-work operation screen: it parses the work-detail JSON passed through saved state,
 * seeds the text under edit, and calls repositories to polish text, save work settings and load
 * member packages. At construction it fetches common settings and the member package list at once
 * in viewModelScope, so the two results may arrive in either order. Shared settings land in
 * GlobalConstant.settings, which updateTempRemainingFreePrettyCount reads to set the local
 * free-polish count that descPretty then sends and lowers. Results reach the UI through LiveData
 * fields, with errors shown as a toast or routed to a dialog code.
 */
package com.quanoto.idnice.module.asset.works.operation

import com.quanoto.idnice.deps.service.repository.getCommonSettings
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope

import com.quanoto.idnice.common.UserAccountManager
import com.quanoto.idnice.common.constant.GlobalConstant
import com.quanoto.idnice.deps.service.base.ApiResult
import com.quanoto.idnice.deps.service.model.request.RequestDescPretty
import com.quanoto.idnice.deps.service.model.response.MemberPackage
import com.quanoto.idnice.deps.service.model.response.WorkInfoDetail
import com.quanoto.idnice.deps.service.repository.RepositoryFactory
import com.quanoto.idnice.infra.base.ui.KLBaseViewModel
import com.quanoto.idnice.infra.base.ui.toast.KLCustomToast
import com.quanoto.idnice.infra.common.utils.Json
import com.quanoto.idnice.infra.event.bus.postEvent

import kotlinx.coroutines.launch

class OpenWorkOperationViewModel(savedStateHandle: SavedStateHandle) : KLBaseViewModel() {

    /**
     * Stays null when the activity was started without the extra, and then workInfoDetail is never
     * set.
     */
    var workInfoDetailJson: String? = savedStateHandle[KEY_WORK_INFO_DETAIL_JSON]
    val workInfoDetail = MutableLiveData<WorkInfoDetail>()

    var descPrettyResult = MutableLiveData<String>()
    /**
     * Local count of free polishes left, taken from settings and the user's membership and lowered
     * by one after each successful polish.
     */
    var tempRemainingFreePrettyCount = 0
    val ideaPrettyTextConsume = MutableLiveData<Int>()
    var needShowPolishConsumeTipsDialog = true

    val showDialogErrorCode = MutableLiveData<Int>()

    val exMemberPackage = MutableLiveData<MemberPackage>()

    init {
        // If the JSON fails to parse, workInfoDetail stays empty and updateWorkSettings later does
        // nothing.
        workInfoDetailJson?.let {
            Json.fromJson(it, WorkInfoDetail::class.java)?.let {
                workInfoDetail.value = it
                // The text under edit starts as the saved creationExperience, or productDesc when
                // that is null or empty.
                descPrettyResult.value = it.creationExperience.takeIf {
                    !it.isNullOrEmpty()
                } ?: it.productDesc
            }
        }
        // Scene 0 makes the settings response recompute the free-polish count.
        getCommonSettings(0)
        loadExMemberPackage()
    }

    fun descPretty(experienceDesc: String) {
        viewModelScope.launch {
            showLoading()
            val requestDescPretty = RequestDescPretty(
                null,
                experienceDesc,
                tempRemainingFreePrettyCount > 0
            )
            val result = RepositoryFactory.worksRepository.descPretty(requestDescPretty)
            closeLoading()
            when (result) {
                is ApiResult.Success -> {
                    postEvent("DEDUCT_POINTS")
                    descPrettyResult.value = result.data
                    // Lowered locally after the server succeeds, so the next request's flag
                    // reflects this use without a settings reload.
                    tempRemainingFreePrettyCount--
                    needShowPolishConsumeTipsDialog = false
                }

                is ApiResult.Error -> {
                    // Both branches report the failure and leave the count and the current text
                    // unchanged.
                    when (result.exception.code) {
                        // error codes that are shown as a dialog instead of a toast
                        6666,
                        6667 -> {
                            showDialogErrorCode.postValue(result.exception.code)
                        }

                        else -> {
                            KLCustomToast.showToast(result.exception.message)
                        }
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * Scene 0 refreshes the free-polish count, scene 1 posts the current consume value, and any
     * other scene only stores the fetched settings.
     */
    fun getCommonSettings(scene: Int) {
        viewModelScope.launch {
            when (val result = RepositoryFactory.commonRepository.getCommonSettings()) {
                is ApiResult.Success -> {
                    GlobalConstant.settings = result.data
                    if (scene == 0) {
                        updateTempRemainingFreePrettyCount()
                    } else if (scene == 1) {
                        ideaPrettyTextConsume.postValue(GlobalConstant.ideaPrettyTextConsume)
                    }
                }

                is ApiResult.Error -> {
                    showKLToast(result.exception.message)
                }
                else -> {}
            }
        }
    }

    fun updateTempRemainingFreePrettyCount() {
        // Reset first, so the consume tip dialog shows again after each recount.
        needShowPolishConsumeTipsDialog = true
        if (UserAccountManager.userCenterInfo == null) {
            tempRemainingFreePrettyCount = 0
            return
        }
        // When settings have not loaded yet the count keeps its previous value.
        GlobalConstant.settings?.let { settings ->
            UserAccountManager.userCenterInfo?.let {
                if (it.memberStatus == "effective") {
                    // Levels other than 1, 2 and 3 leave the count unchanged; e.g. an effective
                    // level-3 member with vipTextCount 5 gets 5, then 3 after two successful
                    // polishes.
                    when (it.memberLevelType) {
                        1 -> {
                            tempRemainingFreePrettyCount = settings.trialTextCount
                        }

                        2,
                        3 -> {
                            tempRemainingFreePrettyCount = settings.vipTextCount
                        }
                    }
                } else {
                    tempRemainingFreePrettyCount = settings.normalTextCount
                }
            }
        }
    }

    /**
     * @param isPublic 是否公开
     * @param allowRemake 是否允许别人创作（仿写）
     * @param creationExperience 创作经验描述
     */
    fun updateWorkSettings(
        isPublic: Boolean,
        allowRemake: Boolean,
        creationExperience: String,
        callback: (isPublic: Boolean) -> Unit
    ) {
        // Does nothing until a work detail was parsed, because the request needs its id.
        workInfoDetail.value?.let { workInfoDetail ->
            viewModelScope.launch {
                showLoading()
                val result = RepositoryFactory.worksRepository.ideaWorkSettings(
                    workInfoDetail.id,
                    isPublic,
                    allowRemake,
                    creationExperience,
                )
                closeLoading()
                when (result) {
                    is ApiResult.Success -> {
                        // The event and the callback run only on success, so callers see isPublic
                        // just once it is saved.
                        postEvent("WORK_SETTINGS_SUCCESS_RESULT", workInfoDetail.id)
                        callback.invoke(isPublic)
                    }

                    is ApiResult.Error -> {
                        KLCustomToast.showToast(result.exception.message)
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * 获取EX会员套餐信息
     */
    fun loadExMemberPackage() {
        viewModelScope.launch {
            showLoading()
            val result = RepositoryFactory.payRepository.memberPackageList()
            closeLoading()
            when (result) {
                is ApiResult.Success -> {
                    // Keeps the last package with levelType 1; when none matches the LiveData is
                    // set to null.
                    exMemberPackage.value = result.data
                        .findLast { it.levelType == 1 }
                }

                is ApiResult.Error -> {
                    KLCustomToast.showToast(result.exception.message)
                }
                else -> {}
            }
        }
    }

    companion object {
        const val KEY_WORK_INFO_DETAIL_JSON = "workInfoDetailJson"
    }
}
