/*
 * Hosts TemplateDetailFragment in a container activity; start passes the template id as an intent
 * extra.
 */
package com.quanoto.idnice.module.inspiration.template.detail

import android.content.Context
import android.content.Intent
import com.quanoto.idnice.infra.base.ui.KLBaseContainerActivity
import com.quanoto.idnice.infra.base.ui.KLBaseFragment

class TemplateDetailActivity : KLBaseContainerActivity() {
    override fun createFragment(): KLBaseFragment {
        return TemplateDetailFragment()
    }

    companion object {
        fun start(context: Context, templateId: Int) {
            val intent = Intent(context, TemplateDetailActivity::class.java)
            // Uses the same key that TemplateDetailViewModel reads from its SavedStateHandle.
            intent.putExtra(TemplateDetailViewModel.KEY_TEMPLATE_ID, templateId)
            context.startActivity(intent)
        }
    }
}
