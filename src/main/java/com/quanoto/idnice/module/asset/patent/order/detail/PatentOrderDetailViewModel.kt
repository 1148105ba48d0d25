/*
 * Drives a patent order detail screen from an order id read out of the saved state. Construction
 * either finishes the activity when the id is missing, or loads the apply-flow nodes, which on
 * success chain into loading the order detail. Each loader launches in viewModelScope, brackets
 * the repository call with showLoading/closeLoading, publishes Success data to a LiveData and
 * toasts on Error. Bus events for submission, cancellation, payment and agreement signing reload
 * the detail, and topics() registers those names so onEvent receives them.
 */
package com.quanoto.idnice.module.asset.patent.order.detail

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.quanoto.idnice.infra.base.ui.toast.showErrorToast
import com.quanoto.idnice.common.model.OrderPayResult
import com.quanoto.idnice.deps.service.base.ApiResult
import com.quanoto.idnice.deps.service.model.response.ParentApplyFlowNode
import com.quanoto.idnice.deps.service.model.response.ParentOrderDetail
import com.quanoto.idnice.deps.service.model.response.PatentProxyAgreementSignInfo
import com.quanoto.idnice.deps.service.repository.RepositoryFactory
import com.quanoto.idnice.infra.base.ui.KLBaseViewModel
import com.quanoto.idnice.infra.base.ui.toast.showToast
import com.quanoto.idnice.infra.event.bus.postEvent
import com.quanoto.idnice.infra.event.bus.EventObtain
import kotlinx.coroutines.launch

class PatentOrderDetailViewModel(savedStateHandle: SavedStateHandle) : KLBaseViewModel() {
    companion object {
        const val KEY_ID = "id"
    }
    /**
     * 专利订单id
     */
    val id = savedStateHandle.get<Int>(KEY_ID)

    /**
     * 专利申请流程
     */
    val flowNodes = MutableLiveData<List<ParentApplyFlowNode>?>()

    /**
     * 专利订单详情
     */
    val orderDetail = MutableLiveData<ParentOrderDetail?>()

    /**
     * 签署信息
     */
    val signInfo = MutableLiveData<PatentProxyAgreementSignInfo>()

    /**
     * With no id, nothing is loaded; if activity is null the screen is not finished either.
     */
    init {
        if (id == null) {
            showToast("未知订单ID")
            activity?.finish()
        } else parentApplyFlowsConfig()
    }

    /**
     * 获取专利申请流程
     */
    fun parentApplyFlowsConfig() {
        viewModelScope.launch {
            showLoading()
            val repository = RepositoryFactory.worksRepository
            val apiResult = repository.parentApplyFlowsConfig()
            // Loading is closed before the result is inspected, so the indicator is dismissed for
            // Success, Error and any other outcome alike.
            closeLoading()
            when(apiResult) {
                is ApiResult.Success -> {
                    // Nodes are ordered ascending by sort. The detail is requested only after this
                    // succeeds, so a failed config leaves orderDetail empty. The id!! relies on
                    // init calling this only when id is non-null.
                    flowNodes.value = apiResult.data.sortedBy { it.sort }
                    getParentOrderDetail(id!!)
                }

                is ApiResult.Error -> {
                    apiResult.showErrorToast()
                }
                else -> {}
            }

        }
    }

    /**
     * 获取专利订单详情
     */
    fun getParentOrderDetail(id: Int) {
        viewModelScope.launch {
            showLoading()
            val repository = RepositoryFactory.worksRepository
            val result = repository.parentOrderInfo(id)
            closeLoading()
            when(result) {
                is ApiResult.Success -> {
                    orderDetail.value = result.data
                }

                is ApiResult.Error -> {
                    result.showErrorToast()
                }
                else -> {}
            }
        }
    }

    /**
     * 获取专利授权委托书
     */
    fun patentProxyAgreementSignInfo(id: Int) {
        // On Error, signInfo keeps whatever value it held before.
        viewModelScope.launch {
            showLoading()
            val repository = RepositoryFactory.worksRepository
            val result = repository.patentProxyAgreementSignInfo(id)
            closeLoading()
            when(result) {
                is ApiResult.Success -> {
                    signInfo.value = result.data
                }

                is ApiResult.Error -> {
                    result.showErrorToast()
                }
                else -> {}
            }
        }
    }

    /**
     * 订单取消
     */
    fun cancelOrder(id: Int) {
        viewModelScope.launch {
            showLoading()
            val repository = RepositoryFactory.worksRepository
            val result = repository.parentOrderCancel(id)
            closeLoading()
            when(result) {
                is ApiResult.Success -> {
                    // This view model also subscribes to PATENT_ORDER_CANCEL, so a matching id
                    // makes onEvent reload the detail after cancelling.
                    postEvent("PATENT_ORDER_CANCEL", id)
                }

                is ApiResult.Error -> {
                    result.showErrorToast()
                }
                else -> {}
            }
        }
    }

    override fun onEvent(event: EventObtain) {
        super.onEvent(event)
        when(event.name) {
            "PATENT_APPLY_SUBMIT", "PATENT_ORDER_CANCEL" -> {
                // Events carry an order id, and only a match reloads. For example, a cancel event
                // with value 7 is ignored when this screen's id is 12.
                if (id != null && event.value == id) {
                    getParentOrderDetail(id)
                }
            }

            "ORDER_PAY_RESULT" -> {
                if (event.value is OrderPayResult) {
                    val result = event.value as OrderPayResult
                    // The detail is reloaded only for a payment whose result is 1 in the
                    // "SceneDesignPatent" scene; any other result or scene is ignored.
                    if (result.result == 1 && result.payScene  == "SceneDesignPatent" && id != null) {
                        getParentOrderDetail(id)
                    }
                }
            }

            "UPDATE_SIGN_AGREEMENT_STATUS" -> {
                // The reload uses the loaded detail's own id, not the saved one. It does nothing
                // until a detail has loaded or while its flowType isn't "signAgreement".
                if (orderDetail.value?.flowType == "signAgreement") {
                    getParentOrderDetail(orderDetail.value!!.id)
                }
            }
        }
    }

    override fun topics(): Array<String> {
        // The base topics are extended rather than replaced, so events the base class handles
        // still reach super.onEvent.
        val topics = super.topics().toMutableList()
        topics.add("PATENT_APPLY_SUBMIT")
        topics.add("PATENT_ORDER_CANCEL")
        topics.add("ORDER_PAY_RESULT")
        topics.add("UPDATE_SIGN_AGREEMENT_STATUS")
        return topics.toTypedArray()
    }
}
