/*
 * Shows work features as tappable chips, with two kinds of row picked by whether an item has a
 * feature name. A nameless item becomes an "add" row that calls addCustom when tapped. A named
 * item with a null id is a custom feature: it is always shown selected with a delete icon, and a
 * tap hands it to removeCustomFeature. A named item with an id is a standard feature: a tap flips
 * its isSelected flag on the WorkFeature itself, so the selection is kept on the model objects
 * rather than in the adapter.
 */
package com.quanoto.idnice.module.asset.works.generate

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.quanoto.idnice.databinding.ItemProductFeatureAddBinding
import com.quanoto.idnice.databinding.ItemProductFeatureBinding
import com.quanoto.idnice.deps.service.model.response.WorkFeature
import com.quanoto.idnice.infra.base.ui.adapter.KLBaseAdapter
import com.quanoto.idnice.infra.base.ui.adapter.KLVBViewHolder
import com.quanoto.idnice.infra.common.kts.clickNoRepeat
import com.quanoto.idnice.infra.common.kts.gone
import com.quanoto.idnice.infra.common.kts.visible

class ProductFeaturesRcvAdapter(
    private val addCustom: () -> Unit,
    private val removeCustomFeature: (WorkFeature) -> Unit,
) : KLBaseAdapter<WorkFeature, RecyclerView.ViewHolder>() {

    override fun getItemViewType(i: Int, list: List<WorkFeature>): Int {
        // For example, a null featureName gives type 0 (the add row), while "Colour" gives type 1.
        return if (list[i].featureName.isNullOrEmpty()) 0 else 1
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Type 0 must build an AddViewHolder, because onBindViewHolder tells the rows apart by
        // holder class and casts each binding to match.
        return if (viewType == 0) {
            AddViewHolder(ItemProductFeatureAddBinding.inflate(LayoutInflater.from(context), parent, false))
        } else {
            KLVBViewHolder(ItemProductFeatureBinding.inflate(LayoutInflater.from(context), parent, false))
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, item: WorkFeature?) {
        item?.let {
            // AddViewHolder extends RecyclerView.ViewHolder directly, not KLVBViewHolder, so the
            // two branches below can never both match one holder.
            when (holder) {
                is AddViewHolder<*> -> {
                    (holder.binding as ItemProductFeatureAddBinding).root.clickNoRepeat {
                        addCustom()
                    }
                }

                is KLVBViewHolder<*> -> {
                    (holder.binding as ItemProductFeatureBinding).apply {
                        tvFeature.text = it.featureName
                        // A null id marks a feature the user added, which has no selection toggle.
                        if (it.id == null) {
                            //自定义
                            root.isSelected = true
                            tvFeature.isSelected = true
                            ivDelete.visible()
                        } else {
                            root.isSelected = it.isSelected
                            tvFeature.isSelected = it.isSelected
                            ivDelete.gone()
                        }
                        // The listener is set again on every bind, so it captures this bind's item
                        // and position.
                        root.clickNoRepeat { _ ->
                            if (it.id == null) {
                                //自定义
                                removeCustomFeature(it)
                            } else {
                                //标准化选择
                                it.isSelected = !it.isSelected
                                // Only this row is redrawn, and rebinding it reads the flipped
                                // isSelected to restyle the chip.
                                notifyItemChanged(position)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * This is kept as a separate class from KLVBViewHolder only so the add row can be recognised
     * by type.
     */
    open class AddViewHolder<VB : ViewBinding>(val binding: VB) : RecyclerView.ViewHolder(binding.root)

}
