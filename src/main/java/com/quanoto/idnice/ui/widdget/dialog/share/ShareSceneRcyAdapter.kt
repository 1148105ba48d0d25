/*
 * Binds each ShareItemBean's name and icon into an item view and sets the view's width from
 * mItemWidth, which the popup sets per row.
 */
package com.quanoto.idnice.ui.widdget.dialog.share

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.quanoto.idnice.databinding.ItemShareSceneBinding
import com.quanoto.idnice.infra.base.ui.adapter.KLBaseAdapter
import com.quanoto.idnice.infra.base.ui.adapter.KLVBViewHolder

class ShareSceneRcyAdapter : KLBaseAdapter<ShareItemBean, KLVBViewHolder<ItemShareSceneBinding>>() {

    /**
     * Written as the layout width of every bound item root: -1 is match parent, -2 is wrap
     * content.
     */
    var mItemWidth: Int = -1

    public override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): KLVBViewHolder<ItemShareSceneBinding> {
        // Inflating with the parent but not attaching gives the root layout params, which
        // onBindViewHolder writes to.
        val binding = ItemShareSceneBinding.inflate(LayoutInflater.from(context), parent, false)
        return KLVBViewHolder(binding)
    }

    public override fun onBindViewHolder(
        holder: KLVBViewHolder<ItemShareSceneBinding>,
        position: Int,
        item: ShareItemBean?
    ) {
        if (item == null) {
            return
        }
        val binding: ItemShareSceneBinding = holder.binding
        binding.root.layoutParams.width = mItemWidth
        binding.tvShareScene.text = item.name
        binding.ivShareScene.setImageResource(item.icResId)
    }
}
