/*
 * Fetches pages of recognized public works from the works repository and posts each page's outcome
 * to worksResult, showing the error message as a toast on failure. Nothing loads at construction,
 * so the screen must call getWorkList itself. Each call replaces the previous value with a single
 * page.
 */
package com.quanoto.idnice.module.user.recognize

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.quanoto.idnice.deps.service.base.ApiResult
import com.quanoto.idnice.deps.service.model.Resource
import com.quanoto.idnice.deps.service.model.request.RequestPublicWorks
import com.quanoto.idnice.deps.service.model.response.DataList
import com.quanoto.idnice.deps.service.model.response.PublicWork
import com.quanoto.idnice.deps.service.repository.RepositoryFactory
import com.quanoto.idnice.infra.base.ui.KLBaseViewModel
import com.quanoto.idnice.infra.base.ui.toast.showToast
import kotlinx.coroutines.launch

class RecognizeWorksViewModel: KLBaseViewModel() {
    val worksResult = MutableLiveData<Resource<DataList<PublicWork>>>()

    fun getWorkList(pageNum: Int = 1) {
        viewModelScope.launch {
            val service = RepositoryFactory.worksRepository
            // Page size is fixed at 20, so page 2 asks for items 21 to 40.
            val request = RequestPublicWorks(pageNum, 20)
            // Other result types leave worksResult untouched.
            when (val result = service.getRecognizeWorkList(request)) {
                is ApiResult.Success -> {
                    worksResult.value = Resource.success(result.data)
                }

                is ApiResult.Error -> {
                    worksResult.value = Resource.error(result.exception)
                    showToast(result.exception.message)
                }
                else -> {}
            }
        }
    }
}
