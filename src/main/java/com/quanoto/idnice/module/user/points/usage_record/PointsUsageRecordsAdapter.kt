/*
 * Binds IntegralRecord items into rows of the points usage list, each row inflated from
 * ItemPointsUsageRecordBinding. onCreateViewHolder wraps a fresh binding in a KLVBViewHolder, and
 * onBindViewHolder copies one record's scene name, signed amount, time and balance into it. The
 * amount text is coloured by its sign.
 */
package com.quanoto.idnice.module.user.points.usage_record

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import com.quanoto.idnice.R
import com.quanoto.idnice.databinding.ItemPointsUsageRecordBinding
import com.quanoto.idnice.deps.service.model.response.IntegralRecord
import com.quanoto.idnice.infra.base.ui.adapter.KLBaseAdapter
import com.quanoto.idnice.infra.base.ui.adapter.KLVBViewHolder

class PointsUsageRecordsAdapter : KLBaseAdapter<IntegralRecord, KLVBViewHolder<ItemPointsUsageRecordBinding>>() {
    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): KLVBViewHolder<ItemPointsUsageRecordBinding> {
        return KLVBViewHolder(ItemPointsUsageRecordBinding.inflate(LayoutInflater.from(context), parent, false))
    }

    override fun onBindViewHolder(
        holder: KLVBViewHolder<ItemPointsUsageRecordBinding>,
        position: Int,
        item: IntegralRecord?
    ) {
        // A null item returns before any view is touched, so the recycled row keeps whatever text
        // and colour its previous record set.
        with(item ?: return) {
            with(holder.binding) {
                tvUseScene.text = consumeTypeName
                tvUsePoints.text = consumeIntegral.toString()
                // The colour is chosen by sign: consumeIntegral -20 shows white, while 0 or 15
                // shows R.color.color_E6BA8D.
                tvUsePoints.setTextColor(ContextCompat.getColor(holder.itemView.context, if (consumeIntegral < 0) R.color.color_white else R.color.color_E6BA8D))
                tvUseTime.text = consumeTime
                tvRemainingPoints.text = "余额：$balance"
            }
        }
    }
}
