/*
 * Hosts InvoiceRequestFragment in a container screen and offers a start helper. The helper adds
 * optional "type" and "invoiceInfoJson" extras, then launches through the caller's launcher, so
 * the result reaches that caller's registered callback.
 */
package com.quanoto.idnice.module.asset.patent.invoice

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.quanoto.idnice.infra.base.ui.KLBaseContainerActivity
import com.quanoto.idnice.infra.base.ui.KLBaseFragment

class InvoiceRequestActivity : KLBaseContainerActivity() {

    companion object {

        fun start(context: Context, type: Int? = 1, invoiceInfoJson: String? = null,invoiceInfoLauncher:ActivityResultLauncher<Intent>) {
            val intent = Intent(context, InvoiceRequestActivity::class.java)
            // Type defaults to 1; passing null leaves the extra out entirely rather than storing a
            // null.
            type?.let {
                intent.putExtra("type", it)
            }

            invoiceInfoJson?.let {
                intent.putExtra("invoiceInfoJson",it)
            }
            invoiceInfoLauncher.launch(intent)
        }
    }

    /**
     * The base container activity calls this to get the fragment it hosts.
     */
    override fun createFragment(): KLBaseFragment {
        return InvoiceRequestFragment()
    }
}
