/*
 * Binds PublicWork items to ItemPublicWorkBinding rows: onCreateViewHolder inflates the row layout
 * without attaching it, and onBindViewHolder fills the views from the item.
 */
package com.quanoto.idnice.module.user.open

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.quanoto.idnice.databinding.ItemPublicWorkBinding
import com.quanoto.idnice.deps.service.model.response.PublicWork
import com.quanoto.idnice.infra.base.ui.adapter.KLBaseAdapter
import com.quanoto.idnice.infra.base.ui.adapter.KLVBViewHolder
import com.quanoto.idnice.infra.common.kts.gone
import com.quanoto.idnice.infra.glide.ImageLoadUtil

class UserOpenWorksAdapter: KLBaseAdapter<PublicWork, KLVBViewHolder<ItemPublicWorkBinding>>() {
    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): KLVBViewHolder<ItemPublicWorkBinding> {
        val binding = ItemPublicWorkBinding.inflate(LayoutInflater.from(context), parent, false)
        return KLVBViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: KLVBViewHolder<ItemPublicWorkBinding>,
        position: Int,
        item: PublicWork?
    ) {
        // A null item leaves the row's views showing whatever they last held.
        if (item == null) return
        holder.binding.apply {
            tvWorkName.text = item.productName
            // Shows "3D" only when mediaType is 2 and the status is exactly "success"; for
            // example, mediaType 2 with status "pending" shows "2D".
            tvWorkType.text = if (item.mediaType == 2 && item.threeDModelGenerateStatus == "success") "3D" else "2D"
            ImageLoadUtil.loadRoundCornerImage(root.context, item.fileUrl, aivWork, 10)
            tvLikeNum.text = item.likeCount.toString()
            llLikeNum.gone()
            ImageLoadUtil.loadImage(item.avatar, rivUserAvatar)
            tvUserName.text = item.nickname
            // Clearing the text first keeps a certificate number from an earlier bind off a row
            // with no matching certificate.
            tvCerNo.text = ""
            item.certificates?.let { certificates ->
                // 获取最新证书,status = 2 拿到最新
                val  publishedCer = certificates.findLast { it.status == 2 }
                publishedCer?.let { tvCerNo.text = "证书编号：${it.storageNo}" }
            }

        }
    }

}
