/*
 * Bottom sheet that lists text actions with a cancel button; a tapped row reports its index and
 * text to clickPos and closes the popup, while cancel closes it without calling back.
 */
package com.quanoto.idnice.infra.base.ui.popup

import android.content.Context
import androidx.core.content.ContextCompat
import com.quanoto.idnice.infra.base.ui.R
import com.quanoto.idnice.infra.base.ui.adapter.DividerItemDecoration
import com.quanoto.idnice.infra.base.ui.databinding.DialogBottomOperationBinding
import com.quanoto.idnice.infra.common.kts.clickNoRepeat

class BottomOperationPopup(
    context: Context,
    private val operationList: List<String>,
    private val clickPos: (which: Int, text: String) -> Unit
) : BindingBottomPopup<DialogBottomOperationBinding>(context) {
    companion object {
        fun create(
            context: Context,
            operationList: List<String>,
            clickPos: (which: Int, text: String) -> Unit
        ): BottomOperationPopup {
            return BottomOperationPopup(context, operationList, clickPos)
        }
    }

    override fun getViewBinding(): DialogBottomOperationBinding {
        // Binds to the view XPopup inflated from getImplLayoutId instead of inflating a new one.
        return DialogBottomOperationBinding.bind(this.getPopupImplView())
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_bottom_operation
    }

    override fun initView() {
        binding.apply {
            // The divider decoration is added only when the drawable resolves; otherwise rows show
            // no divider.
            ContextCompat.getDrawable(
                activity, R.drawable.divider_line_99646464_left15_right15
            )?.let { drawable ->
                rvOperation.addItemDecoration(
                    DividerItemDecoration(
                        drawable, 1
                    )
                )
            }
            rvOperation.adapter = OperationAdapter(operationList).apply {
                setOnItemClickListener { _, _, position ->
                    clickPos.invoke(position, operationList[position])
                    dialog.dismiss()
                }
            }

            tvCancel.clickNoRepeat { dismiss() }
        }
    }
}
