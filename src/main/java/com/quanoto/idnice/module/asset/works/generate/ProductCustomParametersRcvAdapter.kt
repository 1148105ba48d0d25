/*
 * Shows a list of plain strings as custom product parameters. Each holder gets its own inflated
 * item layout, and binding writes the string into that layout's text view.
 */
package com.quanoto.idnice.module.asset.works.generate

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.quanoto.idnice.databinding.ItemProductParameterCustomBinding
import com.quanoto.idnice.infra.base.ui.adapter.KLBaseAdapter
import com.quanoto.idnice.infra.base.ui.adapter.KLVBViewHolder

class ProductCustomParametersRcvAdapter : KLBaseAdapter<String, KLVBViewHolder<ItemProductParameterCustomBinding>>() {

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): KLVBViewHolder<ItemProductParameterCustomBinding> {
        return KLVBViewHolder(ItemProductParameterCustomBinding.inflate(LayoutInflater.from(context), parent, false))
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(
        holder: KLVBViewHolder<ItemProductParameterCustomBinding>,
        position: Int,
        item: String?
    ) {
        // A null item is skipped, so a recycled holder keeps whatever text it showed for its
        // previous item.
        item?.let {
            holder.binding.tvCustomParameter.text = it
        }
    }
}
