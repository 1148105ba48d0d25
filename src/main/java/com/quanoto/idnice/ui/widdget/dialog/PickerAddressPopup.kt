/*
 * Shows a bottom popup that embeds a province-and-city wheel picker and reports the chosen entries
 * through selectedCallback. initView builds an AddressPicker from cityList only when the list has
 * entries and mounts its content view into flContent, then wires the title and confirm button. The
 * picker is kept in a field so the confirm handler can read its selection later.
 */
package com.quanoto.idnice.ui.widdget.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils

import com.quanoto.idnice.R
import com.quanoto.idnice.databinding.DialogPickerAddressBinding
import com.quanoto.idnice.infra.base.ui.components.wheelpicker.entity.City
import com.quanoto.idnice.infra.base.ui.components.wheelpicker.entity.County
import com.quanoto.idnice.infra.base.ui.components.wheelpicker.entity.Province
import com.quanoto.idnice.infra.base.ui.components.wheelpicker.picker.AddressPicker
import com.quanoto.idnice.infra.base.ui.popup.BindingBottomPopup
import com.quanoto.idnice.infra.common.kts.clickNoRepeat
import com.quanoto.idnice.infra.common.kts.gone

@SuppressLint("ViewConstructor")
class PickerAddressPopup(
    context: Context,
    val title: String = "请选择地址",
    val cityList: ArrayList<Province>,
    val defaultProvince: String? = null,//格式如 山东
    val defaultCity: String? = null,//格式如 烟台市
    private val selectedCallback: (province: Province, city: City?, county: County?) -> Unit
) : BindingBottomPopup<DialogPickerAddressBinding>(context) {

    /**
     * Null until initView builds it from a non-empty cityList.
     */
    private var mAddressPicker: AddressPicker? = null

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_picker_address
    }

    override fun initData() {
        super.initData()
    }

    override fun initView() {
        val binding = binding
        // With an empty cityList the container stays empty and mAddressPicker stays null, so
        // confirm later dismisses without calling selectedCallback.
        if (cityList.isNotEmpty()) {
            mAddressPicker = AddressPicker(activity, cityList).apply {
                //关闭顶部横线
                setTopLineColor(R.color.color_transparent)
                // 设置选项偏移量
                setOffset(4)
                // With the county column hidden, province and city share the width through the two
                // 0.5f weights.
                setHideCounty(true)
                setTitleText(title)
                setColumnWeight(0.5f, 0.5f)
                // Preselection needs both names, e.g. province 山东 with city 烟台市; if either is null
                // or empty, setSelectedItem is skipped.
                if (!TextUtils.isEmpty(defaultProvince) && !TextUtils.isEmpty(defaultCity)) {
                    setSelectedItem(defaultProvince, defaultCity)
                }
            }
            binding.flContent.addView(mAddressPicker?.contentView)
        }
        setupClickListeners()
    }

    private fun setupClickListeners() {
        val binding = binding
        // An empty title hides the header text view instead of leaving a blank line.
        if (title.isEmpty()) {
            binding.tvTitle.gone()
        } else {
            binding.tvTitle.text = title
        }
        binding.tvConfirm.clickNoRepeat {
            // The callback fires only when the picker exists and reports a selected province; city
            // and county pass through as nullable, and the popup dismisses either way.
            mAddressPicker?.apply {
                selectedProvince?.let { selectedCallback(it, selectedCity, selectedCounty) }
            }
            dismiss()
        }
    }

    override fun getViewBinding(): DialogPickerAddressBinding
        = DialogPickerAddressBinding.bind(popupImplView)

    companion object {
        fun create(
            context: Context,
            title: String = "请选择地址",
            cityList: ArrayList<Province>,
            defaultProvince: String? = null,//格式如 山东
            defaultCity: String? = null,//格式如 烟台市
            selectedCallback: (province: Province, city: City?, county: County?) -> Unit
        ): PickerAddressPopup {
            return PickerAddressPopup(
                context,
                title,
                cityList,
                defaultProvince,
                defaultCity,
                selectedCallback
            )

        }
    }
}
