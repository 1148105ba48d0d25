/*
 * Binds UserCertificateWork items into rows that show the name, creation time, 2D or 3D type,
 * cover image and a check icon. Only one row is selected at a time, and lastSelectedPos holds its
 * position. updateSelectedPos redraws the old and new rows, so onBindViewHolder then shows only
 * the selected position as checked.
 */
package com.quanoto.idnice.module.asset.cer.canApply

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import com.quanoto.idnice.R
import com.quanoto.idnice.databinding.ItemCanApplyCerWorkBinding
import com.quanoto.idnice.deps.service.model.response.UserCertificateWork
import com.quanoto.idnice.infra.base.ui.adapter.KLBaseAdapter
import com.quanoto.idnice.infra.base.ui.adapter.KLVBViewHolder
import com.quanoto.idnice.infra.glide.ImageLoadUtil

class CanApplyCerWorkListAdapter :
    KLBaseAdapter<UserCertificateWork, KLVBViewHolder<ItemCanApplyCerWorkBinding>>() {

    /**
     * Starts at 0, so the first row shows as checked before any selection is made.
     */
    var lastSelectedPos = 0
    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): KLVBViewHolder<ItemCanApplyCerWorkBinding> {

        val binding = ItemCanApplyCerWorkBinding.inflate(LayoutInflater.from(context), parent, false)
        return KLVBViewHolder(binding)
    }

    fun updateSelectedPos(pos: Int) {
        // Selecting the same position again returns early and skips needless redraws.
        if (pos == lastSelectedPos) return
        val lastPos = this.lastSelectedPos
        this.lastSelectedPos = pos
        // Both rows are redrawn, so the old one unchecks and the new one checks. For example,
        // moving from 0 to 3 rebinds rows 0 and 3.
        notifyItemChanged(lastPos)
        notifyItemChanged(pos)
    }

    override fun onBindViewHolder(
        holder: KLVBViewHolder<ItemCanApplyCerWorkBinding>,
        position: Int,
        item: UserCertificateWork?
    ) {
        if (item == null) return
        with(holder.binding) {
            tvWorkName.text = item.productName
            tvCreateDate.text = item.createTime
            // A mediaType of 2 shows "3D", and any other value shows "2D".
            tvWorkType.text = if (item.mediaType == 2) "3D" else "2D"
            val cover = item.coverImage
            if (cover != null) {
                ImageLoadUtil.loadImage(cover, rivWorkCover)
            } else {
                // Clears the image so that a reused row does not keep the previous item's cover.
                rivWorkCover.setImageDrawable(null)
            }
            // Compares row positions, not items, so if the list changes the check stays on the
            // same index.
            ivCheck.setImageResource(if (lastSelectedPos == position) R.drawable.ic_checked else R.drawable.ic_un_checked)
        }
    }
}
