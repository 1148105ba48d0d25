/*
 * Turns WorkTemplate items into list rows. onCreateViewHolder inflates an
 * ItemOfficialTemplateBinding and wraps it in KLVBViewHolder. onBindViewHolder then fills that
 * binding with the item's name and its rounded reference image.
 */
package com.quanoto.idnice.module.inspiration.template.list

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.quanoto.idnice.databinding.ItemOfficialTemplateBinding
import com.quanoto.idnice.deps.service.model.response.WorkTemplate
import com.quanoto.idnice.infra.base.ui.adapter.KLBaseAdapter
import com.quanoto.idnice.infra.base.ui.adapter.KLVBViewHolder
import com.quanoto.idnice.infra.glide.ImageLoadUtil

class HomeTemplatesAdapter : KLBaseAdapter<WorkTemplate, KLVBViewHolder<ItemOfficialTemplateBinding>>() {
    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): KLVBViewHolder<ItemOfficialTemplateBinding> {
        // With attachToRoot set to false, parent only supplies layout params and the view is not
        // added to it, so the adapter's owner attaches it.
        val binding = ItemOfficialTemplateBinding.inflate(
            LayoutInflater.from(context),
            parent,
            false
        )
        return KLVBViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: KLVBViewHolder<ItemOfficialTemplateBinding>,
        position: Int,
        item: WorkTemplate?
    ) {
        // A null item binds nothing and leaves the holder's views as they were.
        item?.let { data ->
            holder.binding.apply {
                tvTemplateName.text = data.productName
                ImageLoadUtil.loadRoundCornerImage(
                    root.context,
                    data.referenceImage,
                    aivTemplate,
                    10
                )
            }
        }
    }
}
