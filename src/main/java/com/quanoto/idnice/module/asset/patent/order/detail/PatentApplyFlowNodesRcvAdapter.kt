/*
 * Lists apply-flow nodes, inflating one ItemPatentApplyFlowNodeBinding per row and showing each
 * node's flowName. The adapter remembers the RecyclerView it is attached to, so getItemView can
 * look up a row's on-screen view by adapter position.
 */
package com.quanoto.idnice.module.asset.patent.order.detail

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

import com.quanoto.idnice.databinding.ItemPatentApplyFlowNodeBinding
import com.quanoto.idnice.deps.service.model.response.ParentApplyFlowNode
import com.quanoto.idnice.infra.base.ui.adapter.KLBaseAdapter
import com.quanoto.idnice.infra.base.ui.adapter.KLVBViewHolder

class PatentApplyFlowNodesRcvAdapter :
    KLBaseAdapter<ParentApplyFlowNode, KLVBViewHolder<ItemPatentApplyFlowNodeBinding>>() {

    private var recyclerView: RecyclerView? = null

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // getItemView reads this reference to find view holders, and it stays null until the
        // adapter is attached.
        this.recyclerView = recyclerView
    }

    /**
     * Returns null when the adapter is not attached or no holder is laid out at that position,
     * such as for a row scrolled off screen.
     */
    fun getItemView(position: Int): View? =
        (recyclerView?.findViewHolderForAdapterPosition(position) as? KLVBViewHolder<*>)?.itemView

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): KLVBViewHolder<ItemPatentApplyFlowNodeBinding> {
        val binding = ItemPatentApplyFlowNodeBinding.inflate(LayoutInflater.from(context), parent, false)
        return KLVBViewHolder(binding)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(
        holder: KLVBViewHolder<ItemPatentApplyFlowNodeBinding>,
        position: Int,
        item: ParentApplyFlowNode?
    ) {
        // For a null item nothing is bound, so a recycled row keeps the text from its last bind.
        item?.let {
            holder.binding.tvNode.text = it.flowName
        }
    }
}
