/*
 * Hosts PointsUsageRecordsFragment in a container activity; start() builds the launching intent
 * and can attach a JSON string as an extra.
 */
package com.quanoto.idnice.module.user.points.usage_record

import android.content.Context
import android.content.Intent

import com.quanoto.idnice.infra.base.ui.KLBaseContainerActivity
import com.quanoto.idnice.infra.base.ui.KLBaseFragment

class PointsUsageRecordsActivity : KLBaseContainerActivity() {

    override fun createFragment(): KLBaseFragment = PointsUsageRecordsFragment()

    companion object {
        fun start(context: Context, userCenterInfoJson: String? = null) {
            val intent = Intent(context, PointsUsageRecordsActivity::class.java)
            // The extra is added only when a value is given, so with null the intent carries no
            // "UserCenterInfoJson" entry at all.
            userCenterInfoJson?.let {
                intent.putExtra("UserCenterInfoJson", it)
            }
            context.startActivity(intent)
        }
    }
}
