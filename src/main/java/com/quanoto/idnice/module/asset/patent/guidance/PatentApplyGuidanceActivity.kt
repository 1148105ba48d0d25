/*
 * Hosts the patent application guidance screen by supplying PatentApplyGuidanceFragment to the
 * container base activity, and start launches it from any Context with an optional work-info JSON
 * string.
 */
package com.quanoto.idnice.module.asset.patent.guidance

import android.content.Context
import android.content.Intent

import androidx.compose.runtime.internal.StabilityInferred

import com.quanoto.idnice.infra.base.ui.KLBaseContainerActivity
import com.quanoto.idnice.infra.base.ui.KLBaseFragment

@StabilityInferred(parameters = 1)
class PatentApplyGuidanceActivity : KLBaseContainerActivity() {

    override fun createFragment(): KLBaseFragment = PatentApplyGuidanceFragment()

    companion object {
        fun start(
            context: Context,
            workInfoJson: String? = null
        ) {
            val intent = Intent(context, PatentApplyGuidanceActivity::class.java).apply {
                // A null string adds no extra, so the key is left absent.
                workInfoJson?.let {
                    putExtra("workInfo", it)
                }
            }
            context.startActivity(intent)
        }
    }

}
