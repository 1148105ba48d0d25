/*
 * Loads the index tab configurations once, when the view model is created, and publishes them
 * through a LiveData that the UI observes. The request runs in viewModelScope, so it is cancelled
 * along with the view model, and its result is set on the main thread.
 */
package com.quanoto.idnice.module.inspiration

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.quanoto.idnice.deps.service.base.ApiResult
import com.quanoto.idnice.deps.service.model.response.IndexTab
import com.quanoto.idnice.deps.service.repository.RepositoryFactory
import com.quanoto.idnice.deps.service.repository.getIndexTabConfigs
import com.quanoto.idnice.infra.base.ui.KLBaseViewModel
import com.quanoto.idnice.infra.log.KLLog
import kotlinx.coroutines.launch

class InspirationTabViewModel : KLBaseViewModel() {

    val indexTabsResult = MutableLiveData<List<IndexTab>>()

    init {
        getIndexTabConfigs()
    }

    fun getIndexTabConfigs() {
        KLLog.d("indexTabs:-----------getIndexTabConfigs>>")
        viewModelScope.launch {
            when (val result = RepositoryFactory.commonRepository.getIndexTabConfigs()) {
                is ApiResult.Success -> {
                    indexTabsResult.value = result.data
                }

                is ApiResult.Error -> {
                    // A failed request publishes an empty list, so observers still receive a
                    // value. Any result other than Success or Error publishes nothing.
                    indexTabsResult.value = emptyList()
                }
                else -> {}
            }
        }
    }

}
