/*
 * Shows a list of feature strings in a RecyclerView. Each row inflates an
 * ItemOpenWorkFeatureBinding, and its string is written into the tvFeature text view.
 */
package com.quanoto.idnice.module.inspiration.open.detail

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import com.quanoto.idnice.databinding.ItemOpenWorkFeatureBinding
import com.quanoto.idnice.infra.base.ui.adapter.KLBaseAdapter
import com.quanoto.idnice.infra.base.ui.adapter.KLVBViewHolder

class OpenWorkFeaturesRcvAdapter :KLBaseAdapter<String,KLVBViewHolder<ItemOpenWorkFeatureBinding>>() {
    override fun onCreateViewHolder(
        context: Context,
        group: ViewGroup,
        viewType: Int
    ): KLVBViewHolder<ItemOpenWorkFeatureBinding> {
        return KLVBViewHolder(
            ItemOpenWorkFeatureBinding.inflate(LayoutInflater.from(context), group, false)
        )
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: KLVBViewHolder<ItemOpenWorkFeatureBinding>, position: Int, item: String?) {
        // A null item leaves the text unchanged, so a recycled holder keeps whatever feature text
        // it showed before.
        item?.let {
            holder.binding.tvFeature.text = it
        }
    }
}
