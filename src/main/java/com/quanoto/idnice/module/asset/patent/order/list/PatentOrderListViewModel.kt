/*
 * Loads pages of patent orders and cancels orders through the works repository, running each
 * request in viewModelScope between showLoading and closeLoading. Page results, including the
 * not-logged-in case, reach observers through parentOrdersResult. A successful cancellation is
 * only announced as a PATENT_ORDER_CANCEL event carrying the order id, so any list refresh is up
 * to whoever listens for it.
 */
package com.quanoto.idnice.module.asset.patent.order.list

import androidx.compose.runtime.internal.StabilityInferred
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
import com.huawei.hms.adapter.Shortcuts
import kotlinx.coroutines.launch

@StabilityInferred(parameters = 0)
class PatentOrderListViewModel : KLBaseViewModel() {

    val parentOrdersResult = MutableLiveData<Resource<DataList<ParentOrder>>>()

    /**
     * Without a logged-in user id this publishes noData and sends no request. Pages are fetched 20
     * at a time, and pageNum defaults to 1.
     */
    fun getParentOrders(pageNum: Int = 1) {
        if (UserAccountManager.getLoginUserInfo()?.id == null) {
            parentOrdersResult.value = Resource.noData()
            return
        }
        viewModelScope.launch {
            showLoading()
            val result = RepositoryFactory.worksRepository.parentOrders(pageNum, 20)
            closeLoading()
            // Any result other than Success or Error leaves parentOrdersResult unchanged, so
            // observers get no update.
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

    fun cancelOrder(id: Int) {
        viewModelScope.launch {
            showLoading()
            val result = RepositoryFactory.worksRepository.parentOrderCancel(id)
            closeLoading()
            when (result) {
                is ApiResult.Success -> {
                    // Listeners receive only the cancelled order's id, not a refreshed list.
                    postEvent("PATENT_ORDER_CANCEL", id)
                }
                is ApiResult.Error -> {
                    Shortcuts.toastError(result, 0L, 2, null)
                }
                else -> {}
            }
        }
    }
}
