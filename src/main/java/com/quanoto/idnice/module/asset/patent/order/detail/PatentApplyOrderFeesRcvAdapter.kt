/*
 * Shows an order's fee lines, binding each FeeDetail to one row with the fee name as the left text
 * and the signed amount as the right text.
 */
package com.quanoto.idnice.module.asset.patent.order.detail

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import com.quanoto.idnice.databinding.ItemPatentApplyOrderFeeBinding
import com.quanoto.idnice.deps.service.model.response.FeeDetail
import com.quanoto.idnice.infra.base.ui.adapter.KLBaseAdapter
import com.quanoto.idnice.infra.base.ui.adapter.KLVBViewHolder
import kotlin.math.abs

class PatentApplyOrderFeesRcvAdapter :
    KLBaseAdapter<FeeDetail, KLVBViewHolder<ItemPatentApplyOrderFeeBinding>>() {


    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): KLVBViewHolder<ItemPatentApplyOrderFeeBinding> {
        val binding = ItemPatentApplyOrderFeeBinding.inflate(LayoutInflater.from(context), parent, false)
        return KLVBViewHolder(binding)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(
        holder: KLVBViewHolder<ItemPatentApplyOrderFeeBinding>,
        position: Int,
        item: FeeDetail?
    ) {
        // For a null item nothing is bound, so a recycled row keeps its previous texts.
        item?.let {
            with(holder.binding) {
                // The minus sign goes before the currency symbol, so an amount of -30 shows "-¥30"
                // and 30 shows "¥30".
                slFee.setRightText(if (it.amount < 0) "-¥" + abs(it.amount) else "¥" + it.amount)
                slFee.setLeftText(it.feeName)
            }
        }
    }
}
