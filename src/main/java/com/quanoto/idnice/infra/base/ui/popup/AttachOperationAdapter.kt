/*
 * Binds each operation label into a row and shows the icon at the same index when one exists.
 */
package com.quanoto.idnice.infra.base.ui.popup

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.quanoto.idnice.infra.base.ui.adapter.KLBaseAdapter
import com.quanoto.idnice.infra.base.ui.adapter.KLVBViewHolder
import com.quanoto.idnice.infra.base.ui.databinding.ItemAttachOperationBinding
import com.quanoto.idnice.infra.common.kts.gone
import com.quanoto.idnice.infra.common.kts.visible

class AttachOperationAdapter(operationList: List<String?>, val iconList: MutableList<Int>? = null) :
  KLBaseAdapter<String?, KLVBViewHolder<ItemAttachOperationBinding>>(operationList) {

  override fun onCreateViewHolder(
    context: Context,
    parent: ViewGroup,
    viewType: Int
  ): KLVBViewHolder<ItemAttachOperationBinding> {
    val binding = ItemAttachOperationBinding.inflate(LayoutInflater.from(context), parent, false)
    return KLVBViewHolder(binding)
  }

  override fun onBindViewHolder(
    holder: KLVBViewHolder<ItemAttachOperationBinding>,
    position: Int,
    item: String?
  ) {
    // A null item leaves the row untouched, so a recycled holder keeps whatever it showed before.
    item?.let {
      val binding = holder.binding
      binding.tvOperation.text = item
      // Icons are matched to rows by position. With a null or empty icon list, or with fewer icons
      // than rows (for example 2 icons for 3 rows), a row without an icon (here row 2) hides its
      // icon view.
      if (iconList.isNullOrEmpty() || iconList.size <= position) {
        binding.ivOperation.gone()
      } else {
        binding.ivOperation.setImageResource(iconList[position])
        binding.ivOperation.visible()
      }
    }
  }
}
