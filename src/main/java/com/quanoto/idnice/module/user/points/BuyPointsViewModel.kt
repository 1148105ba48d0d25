/*
 * Runs the points purchase screen's state: on creation it loads the user's account info and the
 * list of points packages, and sets WeChat as the default payment method. buyPoints creates and
 * pays for an order on the server, then hands the returned payload to the Alipay or WeChat client.
 * Alipay outcomes go to refreshPayResult, which asks the server for the order status, posts an
 * ORDER_PAY_RESULT event and opens the result screen. isPayment and checkIntegralChange are shared
 * flags that buyPoints sets and the result paths clear, and lastOrderNo must hold the order
 * created by buyPoints before any status check runs.
 */
package com.quanoto.idnice.module.user.points

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.quanoto.idnice.common.UserAccountManager
import com.quanoto.idnice.common.model.OrderPayResult
import com.quanoto.idnice.deps.service.base.ApiResult
import com.quanoto.idnice.deps.service.model.request.RequestPointsOrderCreateAndPay
import com.quanoto.idnice.deps.service.model.response.PointsPackage
import com.quanoto.idnice.deps.service.model.response.UserCenterInfo
import com.quanoto.idnice.deps.service.repository.RepositoryFactory
import com.quanoto.idnice.infra.base.ui.KLBaseViewModel
import com.quanoto.idnice.infra.base.ui.toast.showErrorToast
import com.quanoto.idnice.infra.base.ui.toast.showToast
import com.quanoto.idnice.infra.common.App
import com.quanoto.idnice.infra.event.bus.EventObtain
import com.quanoto.idnice.infra.event.bus.postEvent
import com.quanoto.idnice.infra.log.KLLog
import com.quanoto.idnice.module.pay.result.PayResultActivity
import com.quanoto.idnice.util.WeChatHelper
import com.quanoto.idnice.util.alipay.AlipayManager
import com.quanoto.idnice.util.alipay.AlipayResult
import kotlinx.coroutines.launch

class BuyPointsViewModel(savedStateHandle: SavedStateHandle) : KLBaseViewModel() {
    /**
     * Package id from the saved state under KEY_PACKAGE_ID; stays null when the key is absent.
     */
    var defaultPackageId: Int? = null

    /**
     * 用户信息
     */
    val userCenterInfo = MutableLiveData<UserCenterInfo>()


    /**
     * 积分套餐列表
     */
    val packageList = MutableLiveData<List<PointsPackage>>()
    /**
     * Package from the latest buyPoints call, whose id is reported in each payment result event.
     */
    private var selectedPackage: PointsPackage? = null

    /**
     * 支付方式
     */
    val payType = MutableLiveData<String>()

    private val alipayManager = AlipayManager.getInstance()
    /**
     * Order number from the last successful create-and-pay call, used by every status query and
     * result screen.
     */
    private var lastOrderNo: String? = ""

    /**
     * 是否正在进行支付流程
     */
    var isPayment: Boolean = false
    /**
     * Cleared while an order is being created and paid, and set again on a create error or once a
     * result screen is opened.
     */
    var checkIntegralChange = true

    init {
        defaultPackageId = savedStateHandle.get<Int>(KEY_PACKAGE_ID)
        userCenterInfo()
        pointsPackageList()
        payType.value = "weixin"
    }

    /**
     * Also stores the fetched info in UserAccountManager, so the account data shared elsewhere
     * refreshes together with this screen's copy.
     */
    fun userCenterInfo() {
        viewModelScope.launch {
            val result = RepositoryFactory.userRepository.userCenterInfo()
            if (result is ApiResult.Success) {
                UserAccountManager.updateUserInfo(result.data)
                userCenterInfo.value = result.data
            } else if (result is ApiResult.Error) {
                result.showErrorToast()
            }
        }
    }

    /**
     * 创建订单&&立即支付
     */
    fun buyPoints(selectedPackage: PointsPackage) {
        this.selectedPackage = selectedPackage
        viewModelScope.launch {
            // Maps the UI payment method to the server's channel code: "alipay" becomes
            // "alipayApp", "weixin" becomes "wechatAndroid", and any other value sends an empty
            // code.
            val payCoreType = when (payType.value) {
                //支付宝
                "alipay" -> "alipayApp"
                //微信
                "weixin" -> "wechatAndroid"
                else -> ""
            }
            // Both flags change before the request; only the error branch below restores them, so
            // a successful order leaves isPayment true until a payment result arrives.
            checkIntegralChange = false
            isPayment = true
            showLoading()
            val createAndPayResult = RepositoryFactory.payRepository.pointsOrderCreateAndPay(
                RequestPointsOrderCreateAndPay(selectedPackage.id, payCoreType,payType.value.toString()
                ))
            closeLoading()
            if (createAndPayResult is ApiResult.Success) {
                // The order number is saved before the payment client starts, because
                // refreshPayResult queries by it. If the matching payload (alipayRequest or
                // jsConfig) is null, no client is launched.
                lastOrderNo = createAndPayResult.data.orderNo
                //支付宝
                if ("alipay" == payType.value) createAndPayResult.data.alipayRequest?.let { orderInfo ->
                    startAlipay(orderInfo)
                }
                //微信
                else if ("weixin" == payType.value) createAndPayResult.data.jsConfig?.let { jsConfig ->
                    App._context?.apply { WeChatHelper.get(this).payRequest(jsConfig) }
                }
            } else if (createAndPayResult is ApiResult.Error) {
                createAndPayResult.showErrorToast()
                isPayment = false
                checkIntegralChange = true
            }
        }
    }

    /**
     * Does nothing without an attached activity. Success and Failure are both re-checked with the
     * server through refreshPayResult instead of trusting the client's answer.
     */
    fun startAlipay(orderInfo: String) {
        activity?.run {
            this.let {
                alipayManager.pay(
                    this,
                    orderInfo,
                    true
                ) { result ->
                    KLLog.d("AlipayResult:-------$result")
                    when (result) {
                        is AlipayResult.Success -> refreshPayResult()
                        is AlipayResult.Failure -> refreshPayResult()
                        is AlipayResult.Cancel -> {
                            // A cancel is reported with result -1, which onEvent ignores, and no
                            // server check or result screen follows.
                            postEvent(
                                "ORDER_PAY_RESULT",
                                OrderPayResult("ScenePoints", this@BuyPointsViewModel.selectedPackage?.id, -1)
                            )
                            showToast("已取消支付")
                            isPayment = false
                        }
                    }
                }

            }
        }
    }

    /**
     * 积分套餐列表
     */
    fun pointsPackageList() {
        viewModelScope.launch {
            showLoading()
            val result = RepositoryFactory.payRepository.pointsPackageList()
            closeLoading()
            if (result is ApiResult.Success) {
                packageList.setValue(result.data)
            } else if (result is ApiResult.Error) {
                result.showErrorToast()
            }
        }
    }

    /**
     * Only a success (result 1) in the points scene reloads the user info, so the points balance
     * updates after a purchase.
     */
    override fun onEvent(event: EventObtain) {
        super.onEvent(event)
        if ("ORDER_PAY_RESULT" == event.name && event.value is OrderPayResult) {
            val result = event.value as OrderPayResult
            //支付成功且支付场景是购买积分
            if (result.result == 1 && "ScenePoints" == result.payScene) {
                userCenterInfo()
            }
        }
    }

    /**
     * 支付结果
     */
    fun refreshPayResult(paid: Boolean = true) {
        // With paid true, any answer opens the result screen. With paid false, an unpaid order or
        // a failed query does nothing. Example: paid = false and the server returns false gives no
        // event and no screen.
        viewModelScope.launch {
            isPayment = false // the payment in progress gets its answer here: no further prompt on resume
            showLoading()
            val result = if ("alipay" == payType.value) {
                RepositoryFactory.payRepository.aliPayResult(lastOrderNo!!)
            } else {
                // WeChat orders are queried with the extra scene code "ideaRecharge"; Alipay
                // orders need only the order number.
                RepositoryFactory.payRepository.wechatPayResult(lastOrderNo!!,"ideaRecharge")
            }
            closeLoading()
            if (result is ApiResult.Success) {
                if (paid || result.data) {
                    // The event carries 1 when the server confirms payment and 0 otherwise.
                    postEvent("ORDER_PAY_RESULT", OrderPayResult("ScenePoints", selectedPackage?.id, if (result.data) 1 else 0))
                    activity?.let {
                        PayResultActivity.start(
                            it,
                            "ScenePoints",
                            result.data,
                            lastOrderNo!!,
                            payType.value.toString()
                        )
                    }
                    checkIntegralChange = true
                }
            } else if (result is ApiResult.Error) {
                if (paid) {
                    postEvent("ORDER_PAY_RESULT", OrderPayResult("ScenePoints", selectedPackage?.id, 0))
                    activity?.let {
                        PayResultActivity.start(
                            it,
                            "ScenePoints",
                            false,
                            lastOrderNo!!,
                            payType.value.toString(),
                            result.exception.message
                        )
                    }
                    checkIntegralChange = true
                }
            }
        }
    }

    /**
     * Adds ORDER_PAY_RESULT to the base topics so onEvent receives payment results.
     */
    override fun topics(): Array<String> {
        return super.topics().toMutableList().apply { add("ORDER_PAY_RESULT") }.toTypedArray()
    }

    companion object {
        const val KEY_PACKAGE_ID = "packageId"
    }
}
