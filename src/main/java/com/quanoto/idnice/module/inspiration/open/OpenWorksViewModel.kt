/*
 * Loads one page of works for a list type and publishes the outcome through worksResult.
 * getWorkList launches a coroutine in viewModelScope, shows loading, picks the repository call by
 * type, closes loading, then posts a success or error Resource.
 */
package com.quanoto.idnice.module.inspiration.open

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

class OpenWorksViewModel : KLBaseViewModel() {

    val worksResult: MutableLiveData<Resource<DataList<PublicWork>>> =
        MutableLiveData<Resource<DataList<PublicWork>>>()

    companion object {
        const val TYPE_RECOMMEND = 1
        const val TYPE_FOLLOW = 3
    }

    /**
     * Defaults load the first page of the recommend list, and every request asks for 20 items per
     * page.
     */
    fun getWorkList(type: Int = TYPE_RECOMMEND, pageNum: Int = 1) {
        viewModelScope.launch {
            showLoading()

            when (type) {
                TYPE_RECOMMEND, TYPE_FOLLOW -> {
                    val request = RequestPublicWorks(pageNum, 20)
                    // TYPE_RECOMMEND uses getRecommendWorkList; TYPE_FOLLOW, the only other type
                    // reaching here, uses getPublicWorkList.
                    val result = if (type == TYPE_RECOMMEND) RepositoryFactory.worksRepository.getRecommendWorkList(request)
                        else RepositoryFactory.worksRepository.getPublicWorkList(request)
                    // Loading is closed before the result is checked, so it is dismissed on
                    // success and on error alike.
                    closeLoading()
                    // Any ApiResult other than Success or Error leaves worksResult unchanged.
                    when (result) {
                        is ApiResult.Success -> {
                            worksResult.value = Resource.success(result.data)
                        }
                        is ApiResult.Error -> {
                            worksResult.value = Resource.error(result.exception)
                            // On error, observers get the error Resource and the user also sees
                            // the exception message as a toast.
                            showToast(result.exception.message)
                        }
                        else -> {}
                    }
                }
                // Only the recommend list is loaded here; other types just dismiss the loading state
                else -> closeLoading()
            }
        }
    }
}
