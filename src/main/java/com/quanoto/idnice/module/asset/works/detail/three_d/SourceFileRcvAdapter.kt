/*
 * Lists ThreeDModel entries in a RecyclerView through the shared KLBaseAdapter, showing only each
 * model's file name. Each row is inflated from Item3dSourceFileBinding, and rows are bound in
 * place with no selection or click state kept here.
 */
package com.quanoto.idnice.module.asset.works.detail.three_d

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.quanoto.idnice.databinding.Item3dSourceFileBinding
import com.quanoto.idnice.deps.service.model.response.ThreeDModel
import com.quanoto.idnice.infra.base.ui.adapter.KLBaseAdapter
import com.quanoto.idnice.infra.base.ui.adapter.KLVBViewHolder

class SourceFileRcvAdapter :
    KLBaseAdapter<ThreeDModel, KLVBViewHolder<Item3dSourceFileBinding>>() {


    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): KLVBViewHolder<Item3dSourceFileBinding> =
        KLVBViewHolder(
            Item3dSourceFileBinding.inflate(
                LayoutInflater.from(context),
                parent,
                false
            )
        )

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(
        holder: KLVBViewHolder<Item3dSourceFileBinding>,
        position: Int,
        model: ThreeDModel?
    ) {
        // A null model skips binding entirely, so the row keeps whatever text its recycled view
        // already held.
        model?.let {
            val viewBinding = holder.binding
            viewBinding.tvFileName.text = it.fileName
        }
    }

}
