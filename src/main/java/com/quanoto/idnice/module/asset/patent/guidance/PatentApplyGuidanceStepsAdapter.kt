/*
 * Shows guidance steps as list rows, each inflated from a view-binding layout and filled with a
 * step number, name and description. The base adapter supplies the items list and calls the create
 * and bind overrides. Binding also sets the connector line on each row, so the steps read as one
 * chain that ends at the last row.
 */
package com.quanoto.idnice.module.asset.patent.guidance

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.quanoto.idnice.databinding.ItemPatentApplyGuidanceBinding
import com.quanoto.idnice.deps.service.model.response.ParentApplyGuidanceStep
import com.quanoto.idnice.infra.base.ui.adapter.KLBaseAdapter
import com.quanoto.idnice.infra.base.ui.adapter.KLVBViewHolder
import com.quanoto.idnice.infra.common.kts.invisible
import com.quanoto.idnice.infra.common.kts.visible

class PatentApplyGuidanceStepsAdapter :
    KLBaseAdapter<ParentApplyGuidanceStep, KLVBViewHolder<ItemPatentApplyGuidanceBinding>>() {

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): KLVBViewHolder<ItemPatentApplyGuidanceBinding> {
        return KLVBViewHolder(
            ItemPatentApplyGuidanceBinding.inflate(
                LayoutInflater.from(context), parent, false
            )
        )
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(
        holder: KLVBViewHolder<ItemPatentApplyGuidanceBinding>,
        position: Int,
        item: ParentApplyGuidanceStep?
    ) {
        // A null item skips binding, so the row keeps whatever a recycled holder showed before.
        item?.let {
            holder.binding.run {
                // The number shown comes from the list position, not from the item itself:
                // position 0 displays "1", position 7 displays "8".
                tvStep.text = (position + 1).toString()
                tvStepName.text = item.stepName
                tvStepDesc.text = item.stepDesc
                // The connecting line is hidden after the last step
                if (position == items.size - 1) {
                    viewLine.invisible()
                } else {
                    // The line must be made visible again here because holders are recycled; a
                    // holder that once showed the last row would otherwise keep its line hidden.
                    viewLine.visible()
                }
            }
        }
    }
}
