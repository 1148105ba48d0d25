/*
 * Loads pages of the user's patent orders into LiveData and cancels single orders, wrapping each
 * network call in the base view model's loading indicator. Both calls run in viewModelScope, so
 * LiveData values are set directly on the main thread. A successful cancel is announced through an
 * event rather than through parentOrdersResult.
 */
package com.quanoto.idnice.module.asset.patent

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.quanoto.idnice.common.UserAccountManager
import com.quanoto.idnice.deps.service.base.ApiResult
import com.quanoto.idnice.deps.service.model.Resource
import com.quanoto.idnice.deps.service.model.response.DataList
import com.quanoto.idnice.deps.service.model.response.ParentOrder
import com.quanoto.idnice.deps.service.repository.RepositoryFactory
import com.quanoto.idnice.infra.base.ui.KLBaseViewModel
import com.quanoto.idnice.infra.base.ui.toast.showToast
import com.quanoto.idnice.infra.event.bus.postEvent
import kotlinx.coroutines.launch

class PatentListViewModel : KLBaseViewModel() {

    /**
     * Holds the latest page result: success data, noData when no user is logged in, or the error.
     */
    val parentOrdersResult = MutableLiveData<Resource<DataList<ParentOrder>>>()

    fun cancelOrder(id: Int) {
        viewModelScope.launch {
            showLoading()
            val result = RepositoryFactory.worksRepository.parentOrderCancel(id)
            // closeLoading runs before the result is inspected, so the indicator hides whatever
            // ApiResult comes back.
            closeLoading()
            when (result) {
                is ApiResult.Success -> {
                    // Other screens learn of the cancel through this event carrying the order id,
                    // and parentOrdersResult is not changed here.
                    postEvent("PATENT_ORDER_CANCEL", id)
                }
                is ApiResult.Error -> {
                    showToast(result.exception.message)
                }
                else -> {}
            }
        }
    }

    fun getParentOrders(pageNum: Int = 1) {
        viewModelScope.launch {
            // Without a logged-in user id no request is sent, observers get noData, and no loading
            // is shown.
            if (UserAccountManager.getLoginUserInfo()?.id == null) {
                parentOrdersResult.value = Resource.noData()
                return@launch
            }
            showLoading()
            // Pages are requested 20 items at a time, and pageNum defaults to 1.
            val result = RepositoryFactory.worksRepository.parentOrders(pageNum, 20)
            closeLoading()
            when (result) {
                is ApiResult.Success -> {
                    parentOrdersResult.value = Resource.success(result.data)
                }

                is ApiResult.Error -> {
                    parentOrdersResult.value = Resource.error(result.exception)
                    showToast(result.exception.message)
                }
                else -> {}
            }
        }
    }
}
