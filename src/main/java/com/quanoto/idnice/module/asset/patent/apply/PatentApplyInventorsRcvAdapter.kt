/*
 * Binds each inventor row to one Inventor object and writes typed text straight back into it,
 * trimmed. Each edit text stores its current watcher in its tag. A recycled row can then remove
 * the watcher of the item it showed before, prior to loading the new item's values.
 */
package com.quanoto.idnice.module.asset.patent.apply

import android.content.Context
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.widget.doAfterTextChanged
import com.quanoto.idnice.databinding.ItemPatentApplyInventorBinding
import com.quanoto.idnice.deps.service.model.request.Inventor
import com.quanoto.idnice.infra.base.ui.adapter.KLBaseAdapter
import com.quanoto.idnice.infra.base.ui.adapter.KLVBViewHolder

/**
 * The enterprise applicant's inventors: each row edits its Inventor in place, so [items] holds what
 * was typed when the form is submitted.
 */
class PatentApplyInventorsRcvAdapter :
    KLBaseAdapter<Inventor, KLVBViewHolder<ItemPatentApplyInventorBinding>>() {

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): KLVBViewHolder<ItemPatentApplyInventorBinding> {
        val binding = ItemPatentApplyInventorBinding.inflate(LayoutInflater.from(context), parent, false)
        return KLVBViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: KLVBViewHolder<ItemPatentApplyInventorBinding>,
        position: Int,
        item: Inventor?
    ) {
        item ?: return
        with(holder.binding) {
            // A recycled row drops the watcher of the item it showed before.
            (etInventorName.tag as? TextWatcher)?.let { etInventorName.removeTextChangedListener(it) }
            (etInventorIdCard.tag as? TextWatcher)?.let { etInventorIdCard.removeTextChangedListener(it) }
            // setText runs while no watcher is attached. Filling the row therefore writes nothing
            // back, neither into this item nor into the item the row showed before.
            etInventorName.setText(item.realName)
            etInventorIdCard.setText(item.identityCardNo)
            // doAfterTextChanged returns the watcher it added; storing it in the tag lets the next
            // bind find and remove it.
            etInventorName.tag = etInventorName.doAfterTextChanged { item.realName = it.toString().trim() }
            etInventorIdCard.tag = etInventorIdCard.doAfterTextChanged { item.identityCardNo = it.toString().trim() }
        }
    }
}
