/*
 * Holds the detail of one template, fetching it once at construction with a loading indicator
 * around the call and publishing only successful results.
 */
package com.quanoto.idnice.module.inspiration.template.detail

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.huawei.hms.adapter.Shortcuts
import com.quanoto.idnice.deps.service.base.ApiResult
import com.quanoto.idnice.deps.service.model.response.WorkTemplateDetail
import com.quanoto.idnice.deps.service.repository.RepositoryFactory
import com.quanoto.idnice.infra.base.ui.KLBaseViewModel
import kotlinx.coroutines.launch

class TemplateDetailViewModel(savedStateHandle: SavedStateHandle) : KLBaseViewModel() {

    companion object {
        const val KEY_TEMPLATE_ID = "templateId"
    }

    /**
     * A missing id falls back to -1, which is still sent to the repository.
     */
    var templateId: Int = savedStateHandle.get<Int>(KEY_TEMPLATE_ID) ?: -1
    val templateDetailResult = MutableLiveData<WorkTemplateDetail>()

    init {
        getTemplateDetail()
    }

    fun getTemplateDetail() {
        viewModelScope.launch {
            showLoading()
            val result = RepositoryFactory.worksRepository.getTemplateDetail(templateId)
            // Loading closes before the result is checked, so it closes on success and on error
            // alike; an error leaves templateDetailResult unset.
            closeLoading()
            if (result is ApiResult.Success) {
                templateDetailResult.value = result.data
            } else if (result is ApiResult.Error) {
                Shortcuts.toastError(result)
            }
        }
    }
}
