/*
 * Binds QualityType rows, each showing a type label and a quality text, and tracks one selected
 * position. Callers move the selection through updateSelectedPos, which redraws only the rows
 * whose selection changed.
 */
package com.quanoto.idnice.module.asset.works.detail

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.quanoto.idnice.R
import com.quanoto.idnice.databinding.ItemWorkQualityTypeBinding
import com.quanoto.idnice.deps.service.model.response.QualityType
import com.quanoto.idnice.infra.base.ui.adapter.KLBaseAdapter
import com.quanoto.idnice.infra.base.ui.adapter.KLVBViewHolder

class WorkQualityTypeRcvAdapter :
    KLBaseAdapter<QualityType, KLVBViewHolder<ItemWorkQualityTypeBinding>>() {

    /**
     * Rebinds exactly two rows. For example, moving from 0 to 2 stores 2 and then notifies rows 0
     * and 2. Passing the current position returns early, so no row is redrawn.
     */
    fun updateSelectedPos(pos: Int) {
        if (lastSelectedPos == pos) {
            return
        }
        // The old index is copied before being overwritten, because without it row 0 in that
        // example would never be refreshed.
        val lastPos = lastSelectedPos
        lastSelectedPos = pos
        notifyItemChanged(lastPos)
        notifyItemChanged(pos)
    }

    /**
     * Starts at 0, so the first row counts as selected before any call. A first call with 0
     * therefore does nothing.
     */
    var lastSelectedPos = 0

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): KLVBViewHolder<ItemWorkQualityTypeBinding> =
        KLVBViewHolder(
            ItemWorkQualityTypeBinding.inflate(
                LayoutInflater.from(context),
                parent,
                false
            )
        )

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(
        holder: KLVBViewHolder<ItemWorkQualityTypeBinding>,
        position: Int,
        model: QualityType?
    ) {
        model?.let {
            val viewBinding = holder.binding
            viewBinding.tvType.text = it.type
            viewBinding.tvQuality.text = it.quality
            // Matching is exact and case-sensitive, so "SVIP" and "VIP" get the orange and gold
            // gradients. Any other value, such as "vip", falls to the grey gradient.
            when (it.type) {
                "SVIP" -> {
                    viewBinding.tvType.setBackgroundResource(R.drawable.shape_radius3_gradient_hor_ff7e00_ff6247)
                }
                "VIP" -> {
                    viewBinding.tvType.setBackgroundResource(R.drawable.shape_radius3_gradient_hor_e6ba8d_ffbc78)
                }
                else -> {
                    viewBinding.tvType.setBackgroundResource(R.drawable.shape_radius3_gradient_hor_b4b4b4_white)
                }
            }
        }
    }

}
