/*
 * Binds user work entries into list rows: onCreateViewHolder inflates the item layout through view
 * binding and wraps it in a holder, and onBindViewHolder fills that binding from one UserIdea. The
 * cover, type label, name, date, status tip and shimmer overlay are all set on each bind. The tip
 * and shimmer each get both a shown and a hidden branch, so a reused row never keeps the previous
 * item's state.
 */
package com.quanoto.idnice.module.asset.works.user

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.quanoto.idnice.R
import com.quanoto.idnice.databinding.ItemUserWorkBinding
import com.quanoto.idnice.deps.service.model.response.UserIdea
import com.quanoto.idnice.infra.base.ui.adapter.KLBaseAdapter
import com.quanoto.idnice.infra.base.ui.adapter.KLVBViewHolder
import com.quanoto.idnice.infra.common.kts.gone
import com.quanoto.idnice.infra.common.kts.visible
import com.quanoto.idnice.infra.glide.ImageLoadUtil

class UserWorksAdapter : KLBaseAdapter<UserIdea, KLVBViewHolder<ItemUserWorkBinding>>() {
    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): KLVBViewHolder<ItemUserWorkBinding> {
        // Passing false leaves attaching the row to the list container, while parent still
        // supplies its layout params.
        val binding: ItemUserWorkBinding = ItemUserWorkBinding.inflate(LayoutInflater.from(context), parent, false)
        return KLVBViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: KLVBViewHolder<ItemUserWorkBinding>,
        position: Int,
        item: UserIdea?
    ) {
        // A null item binds nothing.
        if (item == null) return

        holder.binding.let { binding ->
            // 封面地址为空时使用默认图
            if (item.fileUrl.isNullOrEmpty()) {
                // Both branches load into the same view with corner radius 10, so a missing URL
                // only swaps the source for the bundled default drawable.
                ImageLoadUtil.loadRoundCornerImage(
                    holder.itemView.context, R.drawable.bg_default_work, binding.rivWorkCover, 10
                )

            } else {
                ImageLoadUtil.loadRoundCornerImage(
                    holder.itemView.context, item.fileUrl!!, binding.rivWorkCover, 10
                )

            }
            // A generateType of 1 shows "2D", 2 shows "3D", and any other value shows "其它".
            binding.tvWorkType.text = when (item.generateType) {
                1 -> "2D"
                2 -> "3D"
                else -> "其它"
            }
            binding.tvWorkName.text = item.productName
            binding.tvCreateDate.text = item.createTime

            // 显示生成状态文本信息
            if (item.generateStatus == "success") {
                binding.tvGenerateTips.gone()
            } else {
                binding.tvGenerateTips.text = item.generateStatusText
                binding.tvGenerateTips.visible()
            }

            // The shimmer runs only for "generating". Every other status stops it and hides it, so
            // a reused row does not keep animating.
            if (item.generateStatus == "generating") {
                binding.sflCover.startShimmer()
                binding.sflCover.visible()
            } else {
                binding.sflCover.stopShimmer()
                binding.sflCover.gone()
            }
        }
    }
}
