/*
 * Opens the honor level screen: start launches this activity with an explicit intent, and
 * createFragment supplies a new HonorLevelsFragment to the container base class.
 */
package com.quanoto.idnice.module.user.honor.level

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.internal.StabilityInferred
import com.quanoto.idnice.infra.base.ui.KLBaseContainerActivity
import com.quanoto.idnice.infra.base.ui.KLBaseFragment

@StabilityInferred(parameters = 1)
class HonorLevelsActivity : KLBaseContainerActivity() {

    override fun createFragment(): KLBaseFragment = HonorLevelsFragment()

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, HonorLevelsActivity::class.java))
        }
    }
}
