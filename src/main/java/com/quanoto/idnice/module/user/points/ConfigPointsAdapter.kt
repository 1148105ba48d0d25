/*
 * Binds points packages to selectable list rows that show the points amount and price, and tracks
 * one selected row by its position. A tap on a row moves the selection through updateSelectedPos,
 * which redraws only the old and new rows. The first row starts selected.
 */
package com.quanoto.idnice.module.user.points

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.quanoto.idnice.databinding.ItemBuyPointsBinding
import com.quanoto.idnice.deps.service.model.response.PointsPackage
import com.quanoto.idnice.infra.base.ui.adapter.KLBaseAdapter
import com.quanoto.idnice.infra.base.ui.adapter.KLVBViewHolder
import com.quanoto.idnice.infra.common.kts.clickNoRepeat

class ConfigPointsAdapter : KLBaseAdapter<PointsPackage, KLVBViewHolder<ItemBuyPointsBinding>>() {
    var lastSelectedPos = 0
    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int,
    ): KLVBViewHolder<ItemBuyPointsBinding> {
        return KLVBViewHolder<ItemBuyPointsBinding>(
            ItemBuyPointsBinding.inflate(
                LayoutInflater.from(context),
                parent,
                false,
            ),
        )
    }

    fun updateSelectedPos(pos: Int) {

        // A repeat tap on the selected row returns early and redraws nothing. Example: with row 0
        // selected, tapping row 2 redraws rows 0 and 2, and row 0 loses its highlight.
        if (lastSelectedPos == pos) {
            return
        }
        val lastPos = lastSelectedPos
        lastSelectedPos = pos
        notifyItemChanged(lastPos)
        notifyItemChanged(pos)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: KLVBViewHolder<ItemBuyPointsBinding>, position: Int, item: PointsPackage?) {
        // Null items leave the row as it was.
        item?.let {
            with(holder.binding) {
                tvPointsValue.text = "${it.integral}"
                tvPrice.text = "￥${it.price}"
                clRoot.isSelected = position == lastSelectedPos
                // The listener keeps the position from bind time, so the selection follows that
                // index.
                clRoot.clickNoRepeat {
                    updateSelectedPos(position)
                }
            }
        }
    }
}
