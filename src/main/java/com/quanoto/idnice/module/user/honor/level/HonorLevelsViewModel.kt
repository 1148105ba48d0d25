/*
 * Loads the honor level list from the user repository in a coroutine as soon as the view model is
 * created. A successful result is published through levelsResult, an Error is passed to
 * Shortcuts.toastError, and any other result is ignored.
 */
package com.quanoto.idnice.module.user.honor.level

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.huawei.hms.adapter.Shortcuts
import com.quanoto.idnice.deps.service.base.ApiResult
import com.quanoto.idnice.deps.service.model.response.HonorLevel
import com.quanoto.idnice.deps.service.repository.RepositoryFactory
import com.quanoto.idnice.infra.base.ui.KLBaseViewModel
import kotlinx.coroutines.launch

class HonorLevelsViewModel : KLBaseViewModel() {

    val levelsResult = MutableLiveData<List<HonorLevel>>()

    init {
        getHonorLevels()
    }

    fun getHonorLevels() {
        viewModelScope.launch {
            showLoading()
            val result = RepositoryFactory.userRepository.honorLevelList()
            // Loading is closed before the result is inspected, so it pairs with showLoading on
            // the Success, Error and unmatched branches alike.
            closeLoading()
            when (result) {
                is ApiResult.Success -> {
                    levelsResult.value = result.data
                }

                is ApiResult.Error -> {
                    Shortcuts.toastError(result)
                }
                else -> {}
            }
        }
    }
}
