/*
 * Lets the user choose between uploading a product image and generating one, showing a reference
 * image and, when settings are loaded, the points cost. The choice reaches callback before the
 * popup closes: false means upload and true means generate. The close icon dismisses without
 * calling callback, so the caller gets no result in that case.
 */
package com.quanoto.idnice.ui.widdget.dialog

import android.content.Context
import com.quanoto.idnice.R
import com.quanoto.idnice.common.constant.GlobalConstant
import com.quanoto.idnice.databinding.DialogUploadPatentProductImageMethodBinding
import com.quanoto.idnice.infra.base.ui.popup.BindingCenterPopup
import com.quanoto.idnice.infra.common.kts.clickNoRepeat
import com.quanoto.idnice.infra.glide.ImageLoadUtil

class UploadPatentProductImageMethodPopup(
    context: Context,
    private val referenceUrl: String,
    private val callback: (uploadFlag: Boolean) -> Unit) :
    BindingCenterPopup<DialogUploadPatentProductImageMethodBinding>(context) {

    override fun getImplLayoutId(): Int {
       return R.layout.dialog_upload_patent_product_image_method
    }

    override fun initView() {
        with(binding){
            ImageLoadUtil.loadImage(referenceUrl, rivReference)

            // Cost text is filled only when GlobalConstant.settings is non-null; otherwise the
            // layout's own text stays.
            if(GlobalConstant.settings != null){
                tvContent.text = String.format(
                    context.getString(R.string.dialog_generate_six_view_diagram_points),
                    GlobalConstant.patentImageConsume)
                tvConsumePoints.text = "(${GlobalConstant.patentImageConsume}积分)"
            }

            tvUpload.clickNoRepeat {
                callback(false)
                dismiss()
            }

            llGenerate.clickNoRepeat {
                callback(true)
                dismiss()
            }

            ivClose.clickNoRepeat {
                dismiss()
            }
        }
    }

    override fun getViewBinding(): DialogUploadPatentProductImageMethodBinding {
        return DialogUploadPatentProductImageMethodBinding.bind(getPopupImplView())
    }
}
