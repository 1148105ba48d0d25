/*
 * Hosts HonorRecordFragment in a container activity. The start helper builds the launching intent
 * and carries the caller's honor level JSON under the "honorLevelJson" extra.
 */
package com.quanoto.idnice.module.user.honor.record

import android.content.Context
import android.content.Intent
import com.quanoto.idnice.infra.base.ui.KLBaseContainerActivity
import com.quanoto.idnice.infra.base.ui.KLBaseFragment

/**
 * 获取荣誉的记录
 */
class HonorRecordActivity : KLBaseContainerActivity() {

    override fun createFragment(): KLBaseFragment {
        return HonorRecordFragment()
    }

    companion object {
        fun start(context: Context, honorLevelJson: String) {
            val intent = Intent(context, HonorRecordActivity::class.java).apply {
                // Any code that reads this extra has to use the same key string.
                putExtra("honorLevelJson", honorLevelJson)
            }
            context.startActivity(intent)
        }
    }
}
