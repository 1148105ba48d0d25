/*
 * Binds each PublicWork to a public-work row, filling in its name, a 2D/3D label, a rounded cover
 * image, the author's avatar and nickname, and a certificate number line. The base adapter
 * supplies the item for each position. A null item returns before any view is touched, so the row
 * keeps whatever it last showed.
 */
package com.quanoto.idnice.module.inspiration.open

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.quanoto.idnice.databinding.ItemPublicWorkBinding
import com.quanoto.idnice.deps.service.model.response.PublicWork
import com.quanoto.idnice.infra.base.ui.adapter.KLBaseAdapter
import com.quanoto.idnice.infra.base.ui.adapter.KLVBViewHolder
import com.quanoto.idnice.infra.common.kts.gone
import com.quanoto.idnice.infra.glide.ImageLoadUtil

class OpenWorksAdapter : KLBaseAdapter<PublicWork, KLVBViewHolder<ItemPublicWorkBinding>>() {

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
        if (item == null) {
            return
        }
        holder.binding.apply {
            tvWorkName.text = item.productName
            // The label reads 3D only when the media type is 2 and the generation status is
            // exactly "success". For example, media type 2 with any other status shows 2D.
            tvWorkType.text = if (item.mediaType == 2 && item.threeDModelGenerateStatus == "success") {
                "3D"
            } else {
                "2D"
            }

            ImageLoadUtil.loadRoundCornerImage(root.context, item.fileUrl, aivWork, 10)
            tvLikeNum.text = "${item.likeCount}"
            // The like count text is set, but its container is always hidden.
            llLikeNum.gone()
            ImageLoadUtil.loadImage(item.avatar, rivUserAvatar)
            tvUserName.text = item.nickname
            // Show the storage number of the last certificate with status 2
            tvCerNo.text = item.certificates?.lastOrNull { it.status == 2 }?.storageNo?.let { "证书编号：$it" } ?: ""
        }
    }
}
