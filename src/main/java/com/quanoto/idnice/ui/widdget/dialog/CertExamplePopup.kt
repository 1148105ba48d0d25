/*
 * Centered popup that displays the example layout and closes when its close icon is tapped. It
 * holds no data and reports nothing back to the caller.
 */
package com.quanoto.idnice.ui.widdget.dialog

import android.annotation.SuppressLint
import android.content.Context
import com.quanoto.idnice.R
import com.quanoto.idnice.databinding.DialogCertExampleBinding
import com.quanoto.idnice.infra.base.ui.popup.BindingCenterPopup
import com.quanoto.idnice.infra.common.kts.clickNoRepeat

@SuppressLint("ViewConstructor")
class CertExamplePopup(
    context: Context
) : BindingCenterPopup<DialogCertExampleBinding>(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_cert_example
    }

    override fun initView() {
        binding.ivClose.clickNoRepeat {
            dismiss()
        }
    }

    /**
     * Binds to the already inflated popupImplView instead of inflating a fresh layout.
     */
    override fun getViewBinding(): DialogCertExampleBinding
        {
            return DialogCertExampleBinding.bind(popupImplView)
        }
}
