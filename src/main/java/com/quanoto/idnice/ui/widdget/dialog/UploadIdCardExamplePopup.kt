/*
 * Shows a fixed ID card upload example whose only action, the confirm button, closes the dialog.
 */
package com.quanoto.idnice.ui.widdget.dialog

import android.annotation.SuppressLint
import android.content.Context
import com.quanoto.idnice.R
import com.quanoto.idnice.databinding.DialogUploadIdCardExampleBinding
import com.quanoto.idnice.infra.base.ui.popup.BindingCenterPopup
import com.quanoto.idnice.infra.common.kts.clickNoRepeat

@SuppressLint("ViewConstructor")
class UploadIdCardExamplePopup constructor(
    context: Context,
) : BindingCenterPopup<DialogUploadIdCardExampleBinding>(context) {

    override fun getImplLayoutId(): Int {
       return R.layout.dialog_upload_id_card_example
    }

    override fun initView() {
        with(binding){
            tvConfirm.clickNoRepeat {
                dismiss()
            }
        }
    }

    /**
     * Must stay paired with the layout from getImplLayoutId, since view binding generates this
     * class from that layout.
     */
    override fun getViewBinding(): DialogUploadIdCardExampleBinding {
        return DialogUploadIdCardExampleBinding.bind(getPopupImplView())
    }
}
