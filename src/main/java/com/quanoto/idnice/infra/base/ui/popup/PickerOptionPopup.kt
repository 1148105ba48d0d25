/*
 * Shows a bottom popup with a single wheel of strings and reports the chosen index and string when
 * the confirm view is tapped. The public styling fields are copied onto the wheel once, in
 * initView, so changes made after that call do not reach the wheel. initData fills the title, the
 * optional confirm text and the wheel items. Confirm calls the callback only when items is
 * non-empty, then dismisses the popup.
 */
package com.quanoto.idnice.infra.base.ui.popup

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.widget.LinearLayout
import com.quanoto.idnice.infra.base.ui.R
import com.quanoto.idnice.infra.base.ui.components.wheelpicker.WheelView
import com.quanoto.idnice.infra.base.ui.databinding.DialogPickerOptionBinding
import com.quanoto.idnice.infra.common.kts.clickNoRepeat

@SuppressLint("ViewConstructor")
class PickerOptionPopup(
    context: Context,
    private val title: String = "请选择",
    private val items: List<String>,
    private val selectedItem: String? = null,
    private val confirmStr: String? = null,
    private var offset: Int = 3,
    private val selectedItemCallback: (index: Int, item: String) -> Unit
) : BindingBottomPopup<DialogPickerOptionBinding>(context) {

    var label: String = ""
    var lineSpaceMultiplier: Float = 2.0F
    var textPadding: Int = -1
    var textSize: Int = 16
    var typeface: Typeface? = Typeface.DEFAULT
    var textColorNormal: Int = WheelView.TEXT_COLOR_NORMAL
    var textColorFocus: Int = WheelView.TEXT_COLOR_FOCUS
    var labelTextColor: Int = WheelView.TEXT_COLOR_FOCUS
    var cycleDisable: Boolean = true

    // 是否使用权重布局
    var useWeight: Boolean = true

    // 是否启用文本大小自动适应
    var textSizeAutoFit: Boolean = true

    // 分隔线配置
    val dividerConfig: WheelView.DividerConfig = WheelView.DividerConfig()

    public override fun getImplLayoutId(): Int = R.layout.dialog_picker_option

    override fun getViewBinding(): DialogPickerOptionBinding = DialogPickerOptionBinding.bind(popupImplView)

    companion object {
        // Builds the popup the same way as the constructor, passing operationList as items and
        // clickPos as selectedItemCallback. The styling fields keep their defaults until they are
        // set on the returned instance.
        fun create(
            context: Context,
            title: String = "请选择",
            operationList: List<String>,
            selectedItem: String? = null,
            confirmStr: String? = null,
            offset: Int = 3,
            clickPos: (index: Int, item: String) -> Unit
        ): PickerOptionPopup = PickerOptionPopup(
            context,
            title = title,
            items = operationList,
            selectedItem = selectedItem,
            confirmStr = confirmStr,
            offset = offset,
            selectedItemCallback = clickPos
        )
    }

    private fun setupClickListeners() {
        binding.apply {
            tvConfirm.clickNoRepeat {
                // The empty check keeps items[selectedIndex] from being read when there is nothing
                // to pick. The popup is dismissed either way.
                if (items.isNotEmpty()) {
                    selectedItemCallback.invoke(
                        wheelView.selectedIndex,
                        items[wheelView.selectedIndex]
                    )
                }
                dismiss()
            }
        }
    }

    /**
     * 初始化数据
     */
    override fun initData() {
        super.initData()
        binding.tvTitle.text = title
        // A null confirmStr leaves tvConfirm with whatever text the layout gives it.
        if (confirmStr != null) {
            binding.tvConfirm.text = confirmStr
        }

        // selectedItem is passed to the wheel as the initial choice, and a null value goes through
        // unchanged.
        binding.wheelView.setItems(items, selectedItem)
    }

    /**
     * 初始化视图
     */
    override fun initView() {
        binding.wheelView.apply {
            // Each value is read from the popup's own fields through the qualified this, because
            // the wheel's scope would otherwise shadow those names.
            setLineSpaceMultiplier(this@PickerOptionPopup.lineSpaceMultiplier)
            setTextPadding(this@PickerOptionPopup.textPadding)
            setTextSize(this@PickerOptionPopup.textSize)
            setTypeface(this@PickerOptionPopup.typeface)
            setTextColor(this@PickerOptionPopup.textColorNormal, this@PickerOptionPopup.textColorFocus)
            setDividerConfig(this@PickerOptionPopup.dividerConfig)
            setOffset(this@PickerOptionPopup.offset)
            setCycleDisable(this@PickerOptionPopup.cycleDisable)
            setUseWeight(this@PickerOptionPopup.useWeight)
            setTextSizeAutoFit(this@PickerOptionPopup.textSizeAutoFit)
        }

        // An empty label means no label is shown. tvLabel is left untouched and the wheel spans
        // the full row width. A non-empty label makes the wheel wrap its content and shows the
        // label text in labelTextColor.
        if (TextUtils.isEmpty(label)) {
            binding.wheelView.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
        } else {
            binding.wheelView.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            binding.tvLabel.text = label
            binding.tvLabel.setTextColor(labelTextColor)
        }

        // Confirm reads wheelView.selectedIndex when the user taps, not when the listener is
        // attached, so it reports the current scroll position.
        setupClickListeners()
    }
}
