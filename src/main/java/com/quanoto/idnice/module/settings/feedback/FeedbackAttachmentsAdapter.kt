/*
 * Shows picked media items as rounded thumbnails in the feedback attachment list, each with its
 * own delete icon. Each row gets a view-binding holder and loads the item's realPath into its
 * image view. Tapping the delete icon passes the row position and item to the callback given at
 * construction, so the owner decides how to remove the item.
 */
package com.quanoto.idnice.module.settings.feedback

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.quanoto.idnice.databinding.ItemFeedbackAttachmentBinding
import com.quanoto.idnice.infra.base.ui.adapter.KLBaseAdapter
import com.quanoto.idnice.infra.base.ui.adapter.KLVBViewHolder
import com.quanoto.idnice.infra.common.kts.clickNoRepeat
import com.quanoto.idnice.infra.glide.ImageLoadUtil
import com.luck.picture.lib.entity.LocalMedia

class FeedbackAttachmentsAdapter(private val itemClick: (Int, LocalMedia?) -> Unit) :
    KLBaseAdapter<LocalMedia, KLVBViewHolder<ItemFeedbackAttachmentBinding>>() {
    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): KLVBViewHolder<ItemFeedbackAttachmentBinding> {
        return KLVBViewHolder(
            ItemFeedbackAttachmentBinding.inflate(LayoutInflater.from(context), parent, false)
        )
    }

    override fun onBindViewHolder(
        holder: KLVBViewHolder<ItemFeedbackAttachmentBinding>,
        position: Int,
        item: LocalMedia?
    ) {
        // A null item leaves the row without an image or a delete click handler.
        item ?: return
        ImageLoadUtil.loadRoundCornerImage(context, item.realPath, holder.binding.ivUploadAttach,10)
        holder.binding.ivDelete.clickNoRepeat {
            itemClick.invoke(position, item)
        }
    }
}
