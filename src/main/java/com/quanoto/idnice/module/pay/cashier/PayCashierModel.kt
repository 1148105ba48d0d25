/*
 * View model for the order cashier, which turns a pay scene and its package data from the saved
 * state into a paid order. The init block resolves the selected package, memberOrderCreateAndPay
 * creates the order and starts the WeChat or Alipay SDK, and refreshPayResult asks the server
 * whether the order was paid. The methods share payScene, payType, the three package LiveData and
 * lastOrderNo. A result query needs lastOrderNo, so it works only after an order was created
 * successfully. A result query posts an ORDER_PAY_RESULT event and opens PayResultActivity only
 * when the paid flag is set or the server reports payment; the Alipay cancel path posts the event
 * itself.
 */
package com.quanoto.idnice.module.pay.cashier

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.huawei.hms.adapter.Shortcuts
import com.quanoto.idnice.common.model.OrderPayResult
import com.quanoto.idnice.deps.service.base.ApiResult
import com.quanoto.idnice.deps.service.model.request.ParentApplyOrderPackage
import com.quanoto.idnice.deps.service.model.request.RequestCertificateOrderCreateAndPay
import com.quanoto.idnice.deps.service.model.request.RequestMemberOrderCreateAndPay
import com.quanoto.idnice.deps.service.model.request.RequestParentApplyOrderPay
import com.quanoto.idnice.deps.service.model.response.CertificatePackage
import com.quanoto.idnice.deps.service.model.response.MemberPackage
import com.quanoto.idnice.deps.service.repository.RepositoryFactory
import com.quanoto.idnice.infra.base.ui.KLBaseViewModel
import com.quanoto.idnice.infra.base.ui.toast.showToast
import com.quanoto.idnice.infra.common.App
import com.quanoto.idnice.infra.common.utils.Json
import com.quanoto.idnice.infra.event.bus.postEvent
import com.quanoto.idnice.infra.log.KLLog
import com.quanoto.idnice.module.pay.result.PayResultActivity
import com.quanoto.idnice.util.WeChatHelper
import com.quanoto.idnice.util.alipay.AlipayManager
import com.quanoto.idnice.util.alipay.AlipayResult
import kotlinx.coroutines.launch

/**
 *    desc   : 订单支付
 */
class PayCashierModel(savedStateHandle: SavedStateHandle) : KLBaseViewModel() {
	/**
	 * Filled for both member scenes, either straight from the JSON or by looking the id up in the
	 * package list.
	 */
	val selectedMemberPackage = MutableLiveData<MemberPackage>()
	val selectedCertificatePackage = MutableLiveData<CertificatePackage>() // 选中的证书套餐
	val parentApplyOrderPackage = MutableLiveData<ParentApplyOrderPackage>()
	/**
	 * Picks which package LiveData, request type and result subject type every method uses; it
	 * falls back to "SceneMember" when the saved state has no scene.
	 */
	var payScene: String
	var sceneDataJson: String? = null
	/**
	 * Holds "weixin" or "alipay". It is mapped to a channel code when the order is created and
	 * chooses which result endpoint is queried.
	 */
	val payType = MutableLiveData<String>()
	private val alipayManager = AlipayManager.getInstance()
	/**
	 * Set from the create response and read by refreshPayResult, so it must hold an order number
	 * before any result query runs.
	 */
	private var lastOrderNo: String? = ""
	/**
	 * Set true when order creation starts and set back to false only when creation returns an
	 * error.
	 */
	var isPayment: Boolean = false    //是否开始支付

	companion object {
		const val KEY_SCENE = "PayScene"
		const val KEY_SCENE_DATA_JSON = "SceneDataJson"
	}

	init {
		payScene = savedStateHandle.get<String>(KEY_SCENE) ?: "SceneMember"
		sceneDataJson = savedStateHandle.get<String>(KEY_SCENE_DATA_JSON)

		// The local copy lets the compiler treat the value as non-null once the isNullOrEmpty
		// check passes.
		val sceneDataJson = sceneDataJson
		if (sceneDataJson.isNullOrEmpty()) {
			showToast("未获取到所选套餐信息，请确认选择后重试")
			activity?.finish()
		} else {
			// An unknown scene selects no package, but the default pay type is still set below.
			when (payScene) {
				"SceneMemberById" -> {
					// In this scene the JSON is the package id as text: "12" fetches the list and
					// selects id 12. A non-numeric string makes toInt throw NumberFormatException.
					getExMemberPackage(sceneDataJson.toInt())
				}
				"SceneMember" -> {
					// If parsing yields null, the LiveData keeps no value.
					Json.fromJson(sceneDataJson, MemberPackage::class.java)?.let {
						selectedMemberPackage.value = it
					}
				}

				"SceneCertificate" -> {
					Json.fromJson(sceneDataJson, CertificatePackage::class.java)?.let {
						selectedCertificatePackage.value = it
					}
				}

				"SceneDesignPatent" -> {
					Json.fromJson(sceneDataJson, ParentApplyOrderPackage::class.java)?.let {
						parentApplyOrderPackage.value = it
					}
				}
			}
			payType.value = "weixin" // 默认选择微信支付
			alipayManager.registerAppId("") // TODO:支付宝appId
		}
	}

	/**
	 * 支付宝支付结果
	 */
	private fun handleAlipayResult(alipayResult: AlipayResult) {
		KLLog.d("AlipayResult:-------$alipayResult")
		// Success and Failure both query the server with paid = false, so navigation depends on
		// what the server reports.
		when (alipayResult) {
			is AlipayResult.Success -> {
				refreshPayResult(false)
			}

			is AlipayResult.Failure -> {
				refreshPayResult(false)
			}

			is AlipayResult.Cancel -> {
				// Cancel posts status -1 with the current scene's package id; an unknown scene
				// reports id 0.
				val (orderId, price) = when (payScene) {
					"SceneMemberById", "SceneMember" -> {
						Pair(selectedMemberPackage.value?.id, selectedMemberPackage.value?.currentPrice.toString())
					}

					"SceneCertificate" -> {
						Pair(selectedCertificatePackage.value?.id, selectedCertificatePackage.value?.price)
					}

					"SceneDesignPatent" -> {
						Pair(parentApplyOrderPackage.value?.applyId, parentApplyOrderPackage.value?.orderPrice)
					}

					else -> Pair(0, "")
				}
				postEvent("ORDER_PAY_RESULT", OrderPayResult(payScene, orderId, -1))
				showToast("已取消支付")
			}
		}
	}

	/**
	 * 查询会员套餐列表并选中指定套餐
	 */
	fun getExMemberPackage(packageId: Int) {
		viewModelScope.launch {
			showLoading()
			val result = RepositoryFactory.payRepository.memberPackageList()
			closeLoading()
			if (result is ApiResult.Success) {
				// If several packages share the id, the last one wins; if none matches, no
				// package is selected and the LiveData keeps no value.
				result.data.findLast { it.id == packageId }?.let {
					selectedMemberPackage.value = it
				}
			} else if (result is ApiResult.Error) {
				Shortcuts.toastError(result, 0L, 2, null)
			}
		}
	}

	/**
	 * 下单
	 */
	fun memberOrderCreateAndPay() {
		viewModelScope.launch {
			// Maps the UI choice to the server's channel code; any other value becomes an empty
			// string.
			val payTypeResult = when (payType.value) {
				"weixin" -> "wechatAndroid"
				"alipay" -> "alipayApp"
				else -> ""
			}
			isPayment = true //是否开始支付
			showLoading()
			// Each scene builds its own request. Missing package ids are sent as -1.
			val result = when (payScene) {
				"SceneCertificate" -> {
					val request = RequestCertificateOrderCreateAndPay(
						selectedCertificatePackage.value?.ideaId ?: -1,
						selectedCertificatePackage.value?.id ?: -1,
						payTypeResult, payType.value.toString()
					)
					RepositoryFactory.payRepository.certificateOrderCreateAndPay(request)
				}
				"SceneDesignPatent" -> {
					val request = RequestParentApplyOrderPay(
						parentApplyOrderPackage.value?.applyId ?: -1,
						payTypeResult, payType.value.toString()
					)
					RepositoryFactory.payRepository.parentApplyOrderPay(request)
				}
				"SceneMemberById", "SceneMember" -> {
					val request = RequestMemberOrderCreateAndPay(
						selectedMemberPackage.value?.id ?: -1,
						payTypeResult, payType.value.toString()
					)
					RepositoryFactory.payRepository.memberOrderCreateAndPay(request)
				}
				else -> {
					showToast("未知支付场景: $payScene")
					closeLoading()
					// An unknown scene stops before any network call and closes the loading
					// indicator opened above.
					return@launch
				}
			}
			closeLoading()
			if (result is ApiResult.Success) {
				lastOrderNo = result.data.orderNo
				val orderPayment = result.data
				// The SDK starts only when the response carries the matching payload:
				// alipayRequest for Alipay, or jsConfig plus an app context for WeChat.
				if ("alipay" == payType.value) {
					orderPayment.alipayRequest?.let {
						startAlipay(it)
					}
				} else if ("weixin" == payType.value) {
					orderPayment.jsConfig?.let { jsConfig ->
						val context = App._context
						context?.let {
							WeChatHelper.get(context).payRequest(jsConfig)
						}
					}
				}
			} else if (result is ApiResult.Error) {
				Shortcuts.toastError(result, 0L, 2, null)
				isPayment = false
			}
		}
	}

	/**
	 * 刷新支付结果
	 */
	fun refreshPayResult(
		paid: Boolean = true,//true 已经支付  false 支付结果查询
	) {
		viewModelScope.launch {
			showLoading()
			// The subject type is sent only with the WeChat query.
			val subjectType = when (payScene) {
				"SceneMember", "SceneMemberById" -> {
					"ideaMember"
				}
				"SceneCertificate" -> {
					"ideaCert"
				}
				"SceneDesignPatent" -> {
					"ideaPatentFee"
				}

				else -> ""
			}
			val result = if ("alipay" == payType.value) {
				RepositoryFactory.payRepository.aliPayResult(lastOrderNo!!)
			} else {
				RepositoryFactory.payRepository.wechatPayResult(lastOrderNo!!, subjectType)
			}
			closeLoading()
			if (result is ApiResult.Success) {
				// Example: after an Alipay success callback paid is false. If the server returns
				// true, the event has status 1 and the result screen opens. If it returns false,
				// the cashier stays open.
				if (paid || result.data) {
					activity?.let {
						val orderId = when (payScene) {
							"SceneMember", "SceneMemberById" -> {
								selectedMemberPackage.value?.id
							}
							"SceneDesignPatent" -> {
								parentApplyOrderPackage.value?.applyId
							}
							"SceneCertificate" -> {
								selectedCertificatePackage.value?.id
							}
							else -> {
								0
							}
						}
						postEvent(
							"ORDER_PAY_RESULT",
							OrderPayResult(payScene, orderId, if (result.data) 1 else 0)
						)
						PayResultActivity.start(
							it,
							payScene, result.data, lastOrderNo!!,
							payType.value.toString(), null,
							orderId
						)
					}
					// Runs even when no activity is attached.
					finish()
				}
			} else if (result is ApiResult.Error) {
				// With paid = false, a query error is dropped without feedback.
				if (paid) {
					val orderId = when (payScene) {
						"SceneMember", "SceneMemberById" -> {
							selectedMemberPackage.value?.id
						}
						"SceneDesignPatent" -> {
							parentApplyOrderPackage.value?.applyId
						}
						"SceneCertificate" -> {
							selectedCertificatePackage.value?.id
						}
						else -> {
							0
						}
					}
					postEvent("ORDER_PAY_RESULT", OrderPayResult(payScene, orderId, 0))
					activity?.let {
						PayResultActivity.start(
							it,
							payScene, false, lastOrderNo!!,
							payType.value.toString(), result.exception.message, orderId
						)
					}
					finish()
				}
			}
		}
	}

	/**
	 * 跳转支付宝支付
	 */
	fun startAlipay(orderInfo: String) {
		// The SDK result is routed back through handleAlipayResult, which decides whether to query
		// the server.
		activity?.let { alipayManager.pay(it, orderInfo, true, ::handleAlipayResult) }
	}
}
