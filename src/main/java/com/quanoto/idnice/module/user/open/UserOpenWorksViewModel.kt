/*
 * Loads one page of public works from the works repository and publishes the outcome to
 * worksResult as a Resource, with a loading indicator shown around the request. An error result
 * also shows its exception message as a toast, and any other result kind leaves worksResult
 * unchanged.
 */
package com.quanoto.idnice.module.user.open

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

class UserOpenWorksViewModel : KLBaseViewModel() {

    val worksResult = MutableLiveData<Resource<DataList<PublicWork>>>()

    fun getWorkList(page: Int = 1) {
        viewModelScope.launch {
            showLoading()
            // The page size is fixed at 20, so getWorkList() with no argument requests the first
            // 20 works.
            val result = RepositoryFactory.worksRepository.getPublicWorkList(RequestPublicWorks(page, 20))
            // The indicator is closed before the result is inspected, so it is hidden for success,
            // error and other results alike.
            closeLoading()
            when (result) {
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
