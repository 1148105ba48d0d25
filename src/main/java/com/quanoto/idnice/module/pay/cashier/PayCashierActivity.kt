/*
 * Starts the cashier screen, whose content is a PayCashierFragment. The pay scene and the scene
 * data JSON are passed as string extras under fixed keys.
 */
package com.quanoto.idnice.module.pay.cashier

import android.content.Context
import android.content.Intent

import com.quanoto.idnice.infra.base.ui.KLBaseContainerActivity
import com.quanoto.idnice.infra.base.ui.KLBaseFragment
import com.quanoto.idnice.util.ScenesJumpHelper

/**
 * 收银台Activity
 */
class PayCashierActivity : KLBaseContainerActivity() {

    override fun createFragment(): KLBaseFragment {
        return PayCashierFragment()
    }

    companion object {

        /**
         * 启动收银台页面
         * @param context 上下文
         * @param payScene 支付场景
         * @param sceneDataJson 场景数据JSON字符串
         * @param fromScene 来源场景（可选）
         */
        fun start(
            context: Context,
            payScene: String = "SceneMember",
            sceneDataJson: String,
            fromScene: String? = null
        ) {
            val intent = Intent(context, PayCashierActivity::class.java)
            // These keys must match whatever reads the extras on the cashier side.
            intent.putExtra("PayScene", payScene)
            intent.putExtra("SceneDataJson", sceneDataJson)

            // 推送场景设置 newTask 与 clearTop flag
            if (fromScene == ScenesJumpHelper.FROM_SCENE_PUSH) {
                // NEW_TASK lets the start work from a non-activity context. CLEAR_TOP clears
                // activities above an existing cashier instance in the task instead of stacking
                // another on top.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            }

            context.startActivity(intent)
        }
    }
}
