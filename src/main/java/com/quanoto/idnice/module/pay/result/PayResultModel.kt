/*
 * Holds the pay result values, read once from its SavedStateHandle under the keys that
 * PayResultActivity.start writes. A missing or null result flag counts as failure, so payResult is
 * false unless the stored value is true.
 */
package com.quanoto.idnice.module.pay.result

import androidx.lifecycle.SavedStateHandle

import com.quanoto.idnice.infra.base.ui.KLBaseViewModel

class PayResultModel(savedStateHandle: SavedStateHandle) : KLBaseViewModel() {

    companion object {
        const val KEY_SCENE = "PayScene"
        const val KEY_SCENE_ID = "sceneId"
        const val KEY_ORDER_NO = "orderNo"
        const val KEY_PAY_TYPE = "payType"
        const val KEY_PAY_RESULT = "payResult"
        const val KEY_ERROR_MESSAGE = "errorMessage"
    }

    var payScene: String? = savedStateHandle[KEY_SCENE]

    var payResult: Boolean = savedStateHandle.get<Boolean?>(KEY_PAY_RESULT) == true

    var orderNo: String? = savedStateHandle[KEY_ORDER_NO]

    var payType: String? = savedStateHandle[KEY_PAY_TYPE]

    var errorMessage: String? = savedStateHandle[KEY_ERROR_MESSAGE]

    var sceneId: Int? = savedStateHandle[KEY_SCENE_ID]

}
