/*
 * Shows work parameters, each row giving the parameter name and its chosen value. The list
 * collapses to at most defaultSize rows until it is expanded. When a parameter has no selected
 * value, binding promotes its last default value to selected, which changes the model.
 * switchToTargetState compares the row count before and after the flag changes and reports the
 * difference as an insertion or a removal.
 */
package com.quanoto.idnice.module.asset.works.generate

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.quanoto.idnice.databinding.ItemProductParameterBinding
import com.quanoto.idnice.deps.service.model.response.ParamValue
import com.quanoto.idnice.deps.service.model.response.WorkParameter
import com.quanoto.idnice.infra.base.ui.adapter.KLBaseAdapter
import com.quanoto.idnice.infra.base.ui.adapter.KLVBViewHolder
import com.quanoto.idnice.infra.common.kts.gone
import com.quanoto.idnice.infra.common.kts.visible
import kotlin.math.min

class ProductParametersRcvAdapter : KLBaseAdapter<WorkParameter, KLVBViewHolder<ItemProductParameterBinding>>() {

    var isExpanded = false
    var defaultSize = 5

    /**
     * With 8 items and defaultSize 5 this gives 5 rows collapsed and 8 expanded; with 3 items it
     * gives 3 rows either way.
     */
    override fun getItemCount(): Int {
        return if (isExpanded) {
            items.size
        } else {
            if (items.size > defaultSize) defaultSize else items.size
        }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): KLVBViewHolder<ItemProductParameterBinding> {
        return KLVBViewHolder(ItemProductParameterBinding.inflate(LayoutInflater.from(context), parent, false))
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: KLVBViewHolder<ItemProductParameterBinding>, position: Int, item: WorkParameter?) {
        item?.let {
            holder.binding.apply {
                tvSelectedParameter.text = it.paramName
                // An empty values list leaves the value text and the clear icon as the recycled
                // holder last had them.
                if (it.values.isNotEmpty()) {
                    //默认为空或选择最后一个为选中
                    var selectValue = it.values.findLast { it.isSelected }
                    if (selectValue == null) {
                        val defaultValue: ParamValue? = it.values.findLast { it.isDefault }
                        // The default becomes a real selection on the model, so later binds find
                        // it through isSelected.
                        selectValue = defaultValue?.apply {
                            isDefault = false
                            isSelected = true
                        }
                    }
                    selectValue?.let {
                        tvSelectValue.text = it.paramValue
                        tvSelectValue.visible()
                        ivClearSelected.visible()
                    } ?: let {
                        tvSelectValue.text = ""
                        tvSelectValue.gone()
                        ivClearSelected.gone()
                    }
                }

            }
        }
    }

    fun switchToTargetState(isExpanded: Boolean) {
        // The count must be read before the flag changes. Expanding 8 items from 5 inserts 3 rows
        // at position 5, and collapsing removes those same 3.
        val shown = itemCount
        this.isExpanded = isExpanded
        if (itemCount > shown) notifyItemRangeInserted(shown, itemCount - shown)
        if (itemCount < shown) notifyItemRangeRemoved(itemCount, shown - itemCount)
    }

    fun checkUpdateDefaultSize(newSize: Int) {
        // The cap stays at 5 or below: 3 gives 3, and 12 gives 5. This sends no notification, so
        // the rows on screen are not refreshed here.
        defaultSize = min(newSize, 5)
    }


}
