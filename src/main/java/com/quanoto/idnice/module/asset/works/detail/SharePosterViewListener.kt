/*
 * Fills the share poster layout after it is inflated. It stores the custom poster container in the
 * shared customPoster reference, loads the product image and the QR code, and switches the icon,
 * certificate image and captions by whether a certificate url is present. PlatSelectedListener
 * later renders the reference written here for Moments sharing, so this method has to run before
 * that share.
 */
package com.quanoto.idnice.module.asset.works.detail

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.quanoto.idnice.R
import com.quanoto.idnice.infra.common.kts.gone
import com.quanoto.idnice.infra.common.kts.visible
import com.quanoto.idnice.infra.glide.ImageLoadUtil
import com.quanoto.idnice.ui.widdget.dialog.share.ShareHelper
import kotlin.jvm.internal.Ref

/**
 * 分享自定义的Banner
 * @param customPoster 需要绘制的View
 * @param productImgUrl 作品图片地址
 * @param qrCode 二维码图片
 * @param cerUrl 公证证书图片
 */
class SharePosterViewListener(
    private val customPoster: Ref.ObjectRef<View?>,
    private val productImgUrl: String?,
    private val qrCode: String?,
    private val cerUrl: String?
) : ShareHelper.OnSharePosterViewListener {
    override fun initStubPoster(viewPoster: View) {
        // The lookup is nullable: a layout without this id leaves customPoster null, and the
        // Moments share then does nothing.
        val layoutCustomPoster: View? = viewPoster.findViewById(R.id.layout_share_custom_poster)
        //客户自定义的Banner
        customPoster.element = layoutCustomPoster
        // The remaining views are asserted non-null, so a layout missing any of these ids throws
        // here.
        val ivTextIcon = viewPoster.findViewById<ImageView>(R.id.iv_text_icon)!!

        val rivProductImg = viewPoster.findViewById<ImageView>(R.id.riv_product_image)!!
        val rivProductCer = viewPoster.findViewById<ImageView>(R.id.riv_product_cer)!!

        val tvAuguryTips = viewPoster.findViewById<TextView>(R.id.tv_product_status)!!
        val tvCerTips = viewPoster.findViewById<TextView>(R.id.tv_certificate_status)!!
        val tvQrCodeTips = viewPoster.findViewById<TextView>(R.id.tv_guide_tips)!!

        //二维码图片
        val riv_qr_code = viewPoster.findViewById<ImageView>(R.id.riv_qr_code)!!

        ImageLoadUtil.loadImage(productImgUrl, rivProductImg)
        ImageLoadUtil.loadImage(qrCode, riv_qr_code)

        // Null and empty both count as no certificate. That hides the certificate image and tip
        // and uses icon b with the design texts. Otherwise icon a, the certificate image and the
        // notarised texts are shown.
        if (cerUrl.isNullOrEmpty()) {
            ivTextIcon.setImageResource(R.drawable.ic_share_product_text_b)
            rivProductCer.gone()
            tvCerTips.gone()
            tvAuguryTips.text = "刚完成一款产品设计"
            tvQrCodeTips.text = "扫码生成你的创意产品"
        } else {
            ivTextIcon.setImageResource(R.drawable.ic_share_product_text_a)
            ImageLoadUtil.loadImage(cerUrl, rivProductCer)
            rivProductCer.visible()
            tvAuguryTips.text = "该作品"
            tvCerTips.text = "已完成公证存证"
            tvCerTips.visible()
            tvQrCodeTips.text = "扫码生成你的产品设计"
        }
    }

}
