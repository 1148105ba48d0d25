/*
 * Centered confirmation popup for generating a certificate for one work. It shows the work's cover
 * and name next to the certificate package's name, description and remark. Confirming calls the
 * caller's callback with true and then dismisses. Closing only dismisses, so this popup never
 * calls the callback with false.
 */
package com.quanoto.idnice.ui.widdget.dialog

import android.content.Context
import com.quanoto.idnice.R
import com.quanoto.idnice.databinding.DialogGenerateWorkCerBinding
import com.quanoto.idnice.deps.service.model.response.CertificatePackage
import com.quanoto.idnice.infra.base.ui.popup.BindingCenterPopup
import com.quanoto.idnice.infra.common.kts.clickNoRepeat
import com.quanoto.idnice.infra.glide.ImageLoadUtil

class GenerateWorkCerPopup(
    context: Context,
    private val certificatePackage: CertificatePackage,
    private val workName: String,
    private val workImgUrl: String,
    private val callback: (Boolean) -> Unit
) : BindingCenterPopup<DialogGenerateWorkCerBinding>(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_generate_work_cer
    }

    override fun initView() {
        binding.apply {
            ImageLoadUtil.loadImage(workImgUrl, rivWorkCover)
            tvWorkName.text = workName
            tvCertificate.text = certificatePackage.productName
            tvCertificateTips.text = certificatePackage.productDesc
            tvCertificateRemark.text = certificatePackage.productRemark
            // The callback runs before dismiss, so the caller reacts while the popup is still
            // showing.
            tvGenerate.clickNoRepeat {
                callback.invoke(true)
                dismiss()
            }
            ivClose.clickNoRepeat {
                dismiss()
            }
        }
    }

    override fun getViewBinding(): DialogGenerateWorkCerBinding
        {
            return DialogGenerateWorkCerBinding.bind(popupImplView)
        }
}
