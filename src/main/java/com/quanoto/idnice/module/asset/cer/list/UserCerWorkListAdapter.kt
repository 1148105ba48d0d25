/*
 * Binds each UserCertificateWork to an item row showing the work's name, cover and up to two
 * certificate cards. Only certificates with status 1 or 2 get a card, taken in list order, and any
 * beyond the second are not shown. Rows are recycled, so every branch sets visibility, images and
 * margins explicitly so nothing is left over from an earlier item.
 */
package com.quanoto.idnice.module.asset.cer.list

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout

import com.quanoto.idnice.R
import com.quanoto.idnice.databinding.ItemUserCerBinding
import com.quanoto.idnice.deps.service.model.response.CertificateInfo
import com.quanoto.idnice.deps.service.model.response.UserCertificateWork
import com.quanoto.idnice.infra.base.ui.adapter.KLBaseAdapter
import com.quanoto.idnice.infra.base.ui.adapter.KLVBViewHolder
import com.quanoto.idnice.infra.common.kts.gone
import com.quanoto.idnice.infra.common.kts.visible
import com.quanoto.idnice.infra.common.utils.dp2px
import com.quanoto.idnice.infra.glide.ImageLoadUtil

class UserCerWorkListAdapter : KLBaseAdapter<UserCertificateWork, KLVBViewHolder<ItemUserCerBinding>>() {
    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): KLVBViewHolder<ItemUserCerBinding> {
        // Passing false for attachToParent leaves attaching the inflated row to the list.
        return KLVBViewHolder(ItemUserCerBinding.inflate(LayoutInflater.from(context), parent, false))
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(
        holder: KLVBViewHolder<ItemUserCerBinding>,
        position: Int,
        item: UserCertificateWork?,
    ) {

        // A null item returns without touching the views, so the row keeps whatever an earlier
        // bind left in it.
        item?.let { work ->
            holder.binding.apply {

                // Both name views get the same text because the one-card and two-card layouts each
                // have their own name view.
                holder.binding.tvWorkName1.text = work.productName
                holder.binding.tvWorkName2.text = work.productName
                val cover = work.coverImage
                if (cover != null) {
                    ImageLoadUtil.loadImage(cover, rivWorkCover)
                } else {
                    // Clearing the image stops a recycled row from showing a previous work's
                    // cover.
                    rivWorkCover.setImageDrawable(null)
                }
                when {
                    //作品没有证书
                    work.certificates.isNullOrEmpty() -> {
                        // With no certificates, both cards are hidden and the single info block is
                        // shown.
                        mcvCer2dResult.gone()
                        mcvCer3dResult.gone()
                        llCerInfo1.visible()
                        viewLine.gone()
                        clCerInfo2.gone()
                    }

                    else -> {

                        // Holder and date always come from the first certificate, whatever its
                        // status, and are written to both info blocks so the visible one is
                        // filled.
                        tvCerOwner1.text = "证书持有人：${work.certificates!![0].storageSubject}"
                        tvCreateDate1.text = work.certificates!![0].certTime

                        tvCerOwner2.text = "证书持有人：${work.certificates!![0].storageSubject}"
                        tvCreateDate2.text = work.certificates!![0].certTime
                        // Keeps only status 1 or 2 in their original order; for example, statuses
                        // [0, 2, 1] give a list of [2, 1], so card one shows a preview and card
                        // two shows "生成中".
                        val list = arrayListOf<CertificateInfo>()
                        for (certificate in work.certificates!!) {
                            if (certificate.status == 1 || certificate.status == 2) {
                                list.add(certificate)
                            }
                        }
                        // If no certificate has status 1 or 2, the row is shown the same way as a
                        // work with no certificates.
                        if (list.isEmpty()) {
                            mcvCer2dResult.gone()
                            mcvCer3dResult.gone()
                            llCerInfo1.visible()
                            viewLine.gone()
                            clCerInfo2.gone()
                        } else {
                            mcvCer2dResult.visible()
                            // Status 2 shows the preview image, or the placeholder when its URL is
                            // empty; status 1 shows the placeholder with "生成中".
                            if (list[0].status == 2) {
                                if (list[0].previewImage.isNotEmpty()) {
                                    ImageLoadUtil.loadImage(list[0].previewImage, holder.binding.rivCer2dResult)
                                    // The preview URL is also used as the image's transition name.
                                    holder.binding.rivCer2dResult.transitionName = list[0].previewImage
                                } else {
                                    holder.binding.rivCer2dResult.setImageResource(R.drawable.bg_cert_placeholder)
                                }
                                // The label names a type only when two cards are shown:
                                // notarizationType 2 gives "查看3D证书", any other value gives
                                // "查看2D证书", and a single card reads "查看证书".
                                holder.binding.tvCer2dPreview.text =
                                    if (list.size > 1) "查看" + (if (list[0].notarizationType == 2) "3D" else "2D") + "证书" else "查看证书"
                            } else if (list[0].status == 1) {
                                holder.binding.rivCer2dResult.setImageResource(R.drawable.bg_cert_placeholder)
                                holder.binding.tvCer2dPreview.text = "生成中"
                            } else {
                                holder.binding.mcvCer2dResult.gone()
                            }

                            // Two cards put a 10 dp end margin on the first card and switch the
                            // info area to the divider plus the second info block.
                            if (list.size > 1) {
                                //2D、3D证书卡片
                                mcvCer2dResult.apply {
                                    run {
                                        (layoutParams as ConstraintLayout.LayoutParams).marginEnd = dp2px(10)
                                    }
                                }
                                holder.binding.mcvCer3dResult.visible()
                                if (list[1].status == 2) {
                                    if (list[1].previewImage.isNotEmpty()) {
                                        ImageLoadUtil.loadImage(list[1].previewImage, holder.binding.rivCer3dResult)
                                        holder.binding.rivCer3dResult.transitionName = list[1].previewImage
                                    } else {
                                        holder.binding.rivCer3dResult.setImageResource(R.drawable.bg_cert_placeholder)
                                    }
                                    holder.binding.tvCer3dPreview.text =
                                        "查看" + (if (list[1].notarizationType == 2) "3D" else "2D") + "证书"
                                } else if (list[1].status == 1) {
                                    holder.binding.rivCer3dResult.setImageResource(R.drawable.bg_cert_placeholder)
                                    holder.binding.tvCer3dPreview.text = "生成中"
                                } else {
                                    holder.binding.mcvCer3dResult.gone()
                                }
                                llCerInfo1.gone()
                                viewLine.visible()
                                clCerInfo2.visible()
                            } else {
                                // The margin is reset to 0 because a recycled row may still carry
                                // the 10 dp set for a two-card item.
                                mcvCer2dResult.apply {
                                    (layoutParams as ConstraintLayout.LayoutParams).marginEnd = dp2px(0)
                                }
                                mcvCer3dResult.gone()
                                llCerInfo1.visible()
                                viewLine.gone()
                                clCerInfo2.gone()
                            }
                        }


                    }
                }
            }
        }
    }
}
