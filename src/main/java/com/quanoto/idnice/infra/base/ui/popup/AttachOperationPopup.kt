/*
 * Shows a list of operation labels anchored to a view, optionally with icons, and reports the
 * tapped position and label before dismissing. initView adds a divider decoration only when the
 * drawable resolves, builds an AttachOperationAdapter from the same two lists and wires up its
 * click listener.
 */
package com.quanoto.idnice.infra.base.ui.popup

import android.annotation.SuppressLint
import android.content.Context
import androidx.core.content.ContextCompat
import com.quanoto.idnice.infra.base.ui.R
import com.quanoto.idnice.infra.base.ui.adapter.DividerItemDecoration
import com.quanoto.idnice.infra.base.ui.databinding.DialogAttachOperationBinding

@SuppressLint("ViewConstructor")
class AttachOperationPopup(
  context: Context, private val operationList: List<String>,
  private val iconList: MutableList<Int>? = null, private val clickPos: (Int, String) -> Unit
) : BindingAttachPopup<DialogAttachOperationBinding>(context) {

  companion object {
    fun create(
      context: Context, operationList: List<String>, list: MutableList<Int>? = null,
      clickPos: (Int, String) -> Unit
    ): AttachOperationPopup {
      return AttachOperationPopup(context, operationList, list, clickPos)
    }
  }

  override fun getImplLayoutId(): Int {
    return R.layout.dialog_attach_operation
  }

  override fun initView() {
    val binding = this.binding
    ContextCompat.getDrawable(activity, R.drawable.divider_line_99646464_left15_right15)
      ?.let { binding.rvOperation.addItemDecoration(DividerItemDecoration(it, 1)) }
    val adapter = AttachOperationAdapter(operationList, iconList)
    // pos indexes operationList directly, so the adapter must hold the same list in the same
    // order. The callback runs before the dialog is dismissed.
    adapter.setOnItemClickListener { _, _, pos ->
      clickPos(pos, operationList[pos])
      dialog.dismiss()
    }
    binding.rvOperation.adapter = adapter
  }

  override fun getViewBinding(): DialogAttachOperationBinding {
    return DialogAttachOperationBinding.bind(popupImplView)
  }
}
