/*
 * Adapter that turns SystemNotification items into rows inflated from ItemSiteMessageBinding.
 * onCreateViewHolder wraps each inflated binding in a KLVBViewHolder, and onBindViewHolder fills
 * its title, message, time and optional icon.
 */
package com.quanoto.idnice.module.user.msg.notification

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.quanoto.idnice.databinding.ItemSiteMessageBinding
import com.quanoto.idnice.deps.service.model.response.SystemNotification
import com.quanoto.idnice.infra.base.ui.adapter.KLBaseAdapter
import com.quanoto.idnice.infra.base.ui.adapter.KLVBViewHolder
import com.quanoto.idnice.infra.common.kts.gone
import com.quanoto.idnice.infra.common.kts.visible
import com.quanoto.idnice.infra.glide.ImageLoadUtil

class SystemNotificationListAdapter() :
    KLBaseAdapter<SystemNotification, KLVBViewHolder<ItemSiteMessageBinding>>() {
    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): KLVBViewHolder<ItemSiteMessageBinding> {
        // The last argument is false, so the parent only supplies layout params and the view is
        // not attached here.
        val binding = ItemSiteMessageBinding.inflate(LayoutInflater.from(context), parent, false)
        return KLVBViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: KLVBViewHolder<ItemSiteMessageBinding>,
        position: Int,
        item: SystemNotification?
    ) = with(holder.binding) {
        // Binding is skipped entirely for a null item.
        if (item != null) {
            tvTag.text = item.title
            tvMsg.text = item.content
            // updatedTime wins when present; if it is null or "", createdTime is shown instead.
            tvTime.text = if (item.updatedTime.isNullOrEmpty()) {
                item.createdTime
            } else {
                item.updatedTime
            }
            // 加载图标
            if (item.customParamsMap?.iconUrl.isNullOrEmpty().not()) {
                item.customParamsMap?.iconUrl?.let {
                    ImageLoadUtil.loadImage(it, ivTag)
                    llTag.visible()
                }
            } else {
                llTag.gone()
            }
        }
    }
}
