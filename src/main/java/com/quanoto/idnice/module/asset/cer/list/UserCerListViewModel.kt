/*
 * Loads one page of the logged-in user's certificate works from the works repository and publishes
 * the outcome on cerWorkListResult for observers. If no user id is available, it posts noData and
 * sends no request; an error posts the exception and also shows a toast.
 */
package com.quanoto.idnice.module.asset.cer.list

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.quanoto.idnice.common.UserAccountManager
import com.quanoto.idnice.deps.service.base.ApiResult
import com.quanoto.idnice.deps.service.model.Resource
import com.quanoto.idnice.deps.service.model.request.RequestUserCertificateWorks
import com.quanoto.idnice.deps.service.model.response.DataList
import com.quanoto.idnice.deps.service.model.response.UserCertificateWork
import com.quanoto.idnice.deps.service.repository.RepositoryFactory
import com.quanoto.idnice.infra.base.ui.KLBaseViewModel
import com.quanoto.idnice.infra.base.ui.toast.KLCustomToast

import kotlinx.coroutines.launch

class UserCerListViewModel : KLBaseViewModel() {
    /**
     * Holds the latest outcome of getCerList; each call replaces the value and never appends to
     * it.
     */
    val cerWorkListResult = MutableLiveData<Resource<DataList<UserCertificateWork>>>()

    /**
     * The page is fetched inside viewModelScope, so a request still running when the ViewModel is
     * cleared is cancelled and posts nothing.
     */
    fun getCerList(pageNum: Int = 0) {
        viewModelScope.launch {
            val id = UserAccountManager.getLoginUserInfo()?.id
            if (id == null) {
                cerWorkListResult.value = Resource.noData()
                return@launch
            }
            val worksRepository = RepositoryFactory.worksRepository
            val params = RequestUserCertificateWorks(id, pageNum)
            val result = worksRepository.userCertificateWorkList(params)
            // Any ApiResult other than Success or Error leaves the previous value in place.
            when (result) {
                is ApiResult.Success -> {
                    cerWorkListResult.value = Resource.success(result.data)
                }

                is ApiResult.Error -> {
                    cerWorkListResult.value = Resource.error(result.exception)
                    KLCustomToast.showToast(result.exception.message)
                }
                else -> {}
            }
        }
    }
}
