/*
 * Hosts the real-name verification screen: start() packs the caller's type and an optional
 * workInfo string into the launch Intent, and createFragment() supplies the RealNameAuthFragment
 * shown inside this container.
 */
package com.quanoto.idnice.module.user.auth

import android.content.Context
import android.content.Intent

import androidx.compose.runtime.internal.StabilityInferred

import com.quanoto.idnice.infra.base.ui.KLBaseContainerActivity
import com.quanoto.idnice.infra.base.ui.KLBaseFragment

@StabilityInferred(parameters = 1)
class RealNameAuthActivity : KLBaseContainerActivity() {
    companion object {
        /**
         * 启动实名认证页面
         * @param context 上下文对象
         * @param workInfo 工作信息（可选）
         */
        fun start(context: Context, type: Int, workInfo: String? = null) {
            val intent = Intent(context, RealNameAuthActivity::class.java)
            intent.putExtra("type", type)
            // workInfo is added only when it is non-null, so a caller that omits it produces an
            // Intent with no such extra at all, rather than an extra holding null.
            workInfo?.let {
                intent.putExtra("workInfo", it)
            }
            context.startActivity(intent)
        }
    }
    override fun createFragment(): KLBaseFragment {
        return RealNameAuthFragment()
    }
}
