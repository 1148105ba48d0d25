/*
 * Opens the pay result screen. start packs the scene, order number, pay type, success flag,
 * optional error message and optional scene id into intent extras, under the keys PayResultModel
 * reads back, and the container activity hosts a PayResultFragment that shows them.
 */
package com.quanoto.idnice.module.pay.result

import android.content.Context
import android.content.Intent

import com.quanoto.idnice.infra.base.ui.KLBaseContainerActivity
import com.quanoto.idnice.infra.base.ui.KLBaseFragment

class PayResultActivity : KLBaseContainerActivity() {

    companion object {
        fun start(
            context: Context,
            payScene: String = "SceneMember",
            payResult: Boolean,
            orderNo: String,
            payType: String,
            errorMessage: String? = null,
            sceneId: Int? = null
        ) {
            val intent = Intent(context, PayResultActivity::class.java)
            intent.putExtra(PayResultModel.KEY_SCENE, payScene)
            intent.putExtra(PayResultModel.KEY_ORDER_NO, orderNo)
            intent.putExtra(PayResultModel.KEY_SCENE_ID, sceneId)
            intent.putExtra(PayResultModel.KEY_PAY_TYPE, payType)
            intent.putExtra(PayResultModel.KEY_PAY_RESULT, payResult)
            // The error message extra is added only when it is non-null, so a launch without a
            // message carries no such key.
            errorMessage?.let { intent.putExtra(PayResultModel.KEY_ERROR_MESSAGE, errorMessage) }
            context.startActivity(intent)
        }
    }

    override fun createFragment(): KLBaseFragment {
        return PayResultFragment()
    }

}
