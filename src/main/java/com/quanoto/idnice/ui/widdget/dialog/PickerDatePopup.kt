/*
 * Shows a bottom popup with a date picker bounded by minTime and maxTime and starting at
 * createdAt, and returns the chosen millisecond value on confirm. initData sets up the picker and
 * registers a listener that stores each change in lastSelectTime; the confirm button hands that
 * stored value to confirm and dismisses.
 */
package com.quanoto.idnice.ui.widdget.dialog

import android.annotation.SuppressLint
import android.content.Context

import com.quanoto.idnice.R
import com.quanoto.idnice.databinding.DialogPickerDateBinding
import com.quanoto.idnice.infra.base.ui.popup.BindingBottomPopup
import com.quanoto.idnice.infra.common.kts.clickNoRepeat
import com.quanoto.idnice.infra.common.kts.gone

@SuppressLint("ViewConstructor")
class PickerDatePopup(
    context: Context,
    val title: String = "请选择日期",
    val createdAt: Long = System.currentTimeMillis(),
    val minTime: Long = -629452800,
    val maxTime: Long = System.currentTimeMillis(),
    private val confirm: (time: Long) -> Unit
) : BindingBottomPopup<DialogPickerDateBinding>(context) {

    /**
     * Starts at createdAt so confirming without moving the picker returns the initial time.
     */
    private var lastSelectTime = createdAt

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_picker_date
    }

    override fun initData() {
        super.initData()
        val binding = binding
        binding.datePicker.setDefaultMillisecond(createdAt)
        binding.datePicker.setMinMillisecond(minTime)
        binding.datePicker.setMaxMillisecond(maxTime)
        binding.datePicker.b(false)
        // Each change overwrites the field, so only the latest value reaches confirm.
        binding.datePicker.setOnDateTimeChangedListener {
            lastSelectTime = it
        }
    }

    override fun initView() {
        val binding = binding
        setupClickListeners()
    }

    private fun setupClickListeners() {
        val binding = binding
        // An empty title hides the header text view.
        if (title.isEmpty()) {
            binding.tvTitle.gone()
        } else {
            binding.tvTitle.text = title
        }
        // The value is read from lastSelectTime rather than from the picker at tap time.
        binding.tvConfirm.clickNoRepeat {
            confirm(lastSelectTime)
            dismiss()
        }
    }

    override fun getViewBinding(): DialogPickerDateBinding
        = DialogPickerDateBinding.bind(popupImplView)

    companion object {
        fun create(
            context: Context,
            title: String = "请选择日期",
            createdAt: Long = System.currentTimeMillis(),
            minTime: Long = 946690926000,
            maxTime: Long = System.currentTimeMillis(),
            confirm: (time: Long) -> Unit
        ): PickerDatePopup {
            return PickerDatePopup(
                context,
                title,
                createdAt,
                minTime,
                maxTime,
                confirm
            )
        }
    }
}
