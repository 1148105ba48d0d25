/*
 * Turns the honor level passed in through saved state into observable data for the honor-record
 * screen, and separately loads the common settings. At construction it parses the JSON under
 * HONOR_LEVEL_JSON into a HonorLevel and publishes it through levelInfoResult; if the string is
 * missing, it shows a toast and closes the activity. getCommonSettings must be called explicitly.
 */
package com.quanoto.idnice.module.user.honor.record

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.quanoto.idnice.common.constant.GlobalConstant
import com.quanoto.idnice.deps.service.base.ApiResult
import com.quanoto.idnice.deps.service.model.response.HonorLevel
import com.quanoto.idnice.deps.service.repository.RepositoryFactory
import com.quanoto.idnice.deps.service.repository.getCommonSettings
import com.quanoto.idnice.infra.base.ui.KLBaseViewModel
import com.quanoto.idnice.infra.base.ui.toast.showToast
import com.quanoto.idnice.infra.common.utils.Json
import kotlinx.coroutines.launch

class HonorRecordViewModel(savedStateHandle: SavedStateHandle) : KLBaseViewModel() {
    companion object {
        /**
         * The caller must store the serialized HonorLevel under this key, because it is read only
         * once, when the view model is created.
         */
        const val HONOR_LEVEL_JSON = "honorLevelJson"
    }
    val honorLevelJson = savedStateHandle.get<String>(HONOR_LEVEL_JSON)
    val levelInfoResult: MutableLiveData<HonorLevel> = MutableLiveData<HonorLevel>()
    val ideaDownloadQrcode: MutableLiveData<String> = MutableLiveData<String>()

    init {
        // If the string is present but parses to null, nothing is published and no toast appears,
        // so levelInfoResult stays without a value.
        if (!honorLevelJson.isNullOrEmpty()) {
            val honorLevel = Json.fromJson(honorLevelJson, HonorLevel::class.java)
            if (honorLevel != null) {
                levelInfoResult.value = honorLevel!!
            }
        }else{
            showToast("未获取到达成等级信息，请返回重试")
            this.activity?.finish()
        }
    }

    fun getCommonSettings() {
        viewModelScope.launch {
            when (val result = RepositoryFactory.commonRepository.getCommonSettings()) {
                is ApiResult.Success -> {

                    // The settings are cached globally, and
                    // InviteFriendsForRewardsFragment.initView later reads them for its background
                    // image.
                    GlobalConstant.settings = result.data

                    // A null code becomes an empty string, so observers never receive null.
                    ideaDownloadQrcode.value = result.data.ideaDownloadQrcode ?: ""
                }
                is ApiResult.Error -> {
                    showKLToast(result.exception.message)
                }
                else -> {}
            }
        }
    }
}
