/*
 * RecyclerView adapter for BottomOperationPopup that shows each string of operationList as one
 * text row, built on KLBaseAdapter with a view-binding holder.
 */
package com.quanoto.idnice.infra.base.ui.popup

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.quanoto.idnice.infra.base.ui.adapter.KLBaseAdapter
import com.quanoto.idnice.infra.base.ui.adapter.KLVBViewHolder
import com.quanoto.idnice.infra.base.ui.databinding.ItemOperationTextBinding

class OperationAdapter(operationList: List<String>) :
    KLBaseAdapter<String, KLVBViewHolder<ItemOperationTextBinding>>(operationList) {


    override fun onCreateViewHolder(
        context: Context, parent: ViewGroup, viewType: Int
    ): KLVBViewHolder<ItemOperationTextBinding> {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        return KLVBViewHolder(
            ItemOperationTextBinding.inflate(LayoutInflater.from(context), parent, false)
        )
    }

    override fun onBindViewHolder(
        holder: KLVBViewHolder<ItemOperationTextBinding>, position: Int, item: String?
    ) {
        // A null item leaves the text unchanged, so a recycled row keeps the label it last showed.
        item?.let {
            holder.binding.tvOperation.text = item
        }
    }


}
