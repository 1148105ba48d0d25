/*
 * Centered text-input dialog set up by chainable setters before it is shown; initView copies that
 * setup into the views once, and confirm hands non-blank input to callback and closes the popup.
 */
package com.quanoto.idnice.infra.base.ui.popup

import android.annotation.SuppressLint
import android.content.Context
import android.text.InputFilter
import android.view.View
import com.quanoto.idnice.infra.base.ui.R
import com.quanoto.idnice.infra.base.ui.databinding.DialogCenterInputBinding
import com.quanoto.idnice.infra.base.ui.toast.showToast
import com.quanoto.idnice.infra.common.kts.clickNoRepeat

@SuppressLint("ViewConstructor")
class CenterInputPopup(
    context: Context,
    private val callback: (s: String) -> Unit,
    private val defaultStr: String? = null,
) :
    BindingCenterPopup<DialogCenterInputBinding>(context) {
    /**
     * These fields are read only in initView, so setter calls after the popup is created do not
     * update the views.
     */
    private var title = ""
    private var cancelText = ""
    private var confirmText = ""
    private var showCancel = true
    private var maxLength = 20

    companion object {
        fun create(
            context: Context, callback: (s: String) -> Unit, defaultStr: String? = null
        ): CenterInputPopup {
            return CenterInputPopup(context, callback, defaultStr)
        }
    }

    fun title(title: String) = apply { this.title = title }
    fun cancelText(cancelText: String) = apply { this.cancelText = cancelText }
    fun confirmText(confirmText: String) = apply { this.confirmText = confirmText }
    fun showCancel(showCancel: Boolean) = apply { this.showCancel = showCancel }
    fun maxLength(maxLength: Int) = apply { this.maxLength = maxLength }

    override fun getViewBinding(): DialogCenterInputBinding {
        return DialogCenterInputBinding.bind(this.getPopupImplView())
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_center_input
    }

    override fun initView() {
        binding.apply {
            // Always assigned, so an unset title or button label replaces the layout's text with
            // an empty string.
            tvTitle.text = title
            tvCancel.text = cancelText
            tvConfirm.text = confirmText

            if (maxLength > 0) {
                // Assigning filters replaces any filters already on the field; a maxLength of zero
                // or less skips this and leaves the existing ones, while the default of 20 caps
                // input at 20 characters.
                etInput.filters = arrayOf(
                    InputFilter.LengthFilter(maxLength)
                )
            }

            if (!defaultStr.isNullOrEmpty()) {
                etInput.setText(defaultStr)
                etInput.setSelection(defaultStr.length)
            }

            tvCancel.visibility = if (showCancel) View.VISIBLE else View.GONE

            tvCancel.clickNoRepeat {
                dismiss()
            }
            tvConfirm.clickNoRepeat {
                // Whitespace-only input shows a toast and keeps the popup open, but accepted text
                // is passed untrimmed, so "  ab " reaches callback unchanged.
                if (etInput.text.toString().trim().isEmpty()) {
                    showToast("请输入内容")
                    return@clickNoRepeat
                }
                callback.invoke(etInput.text.toString())
                dismiss()
            }
        }
    }
}
