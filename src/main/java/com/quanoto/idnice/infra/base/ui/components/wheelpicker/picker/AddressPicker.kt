/*
 * Builds a horizontal row of three wheels from a province list and keeps them chained: picking a
 * province refills the city wheel, and every city refill also refills the county wheel. The
 * selected items are read back by indexing the entity lists with each wheel's selectedIndex. The
 * wheel items must therefore stay in the same order as the provinces, cities and counties they
 * were built from.
 */
package com.quanoto.idnice.infra.base.ui.components.wheelpicker.picker

import android.app.Activity
import android.widget.LinearLayout
import androidx.annotation.ColorRes
import com.quanoto.idnice.infra.base.ui.components.wheelpicker.WheelView
import com.quanoto.idnice.infra.base.ui.components.wheelpicker.entity.City
import com.quanoto.idnice.infra.base.ui.components.wheelpicker.entity.County
import com.quanoto.idnice.infra.base.ui.components.wheelpicker.entity.Province

/**
 * Province, city and county wheels side by side (the county wheel hidden by setHideCounty(true));
 * choosing a province refills the cities, choosing a city refills the counties.
 */
class AddressPicker(activity: Activity, private val provinces: ArrayList<Province>) {
    private val provinceWheel = WheelView(activity)
    private val cityWheel = WheelView(activity)
    private val countyWheel = WheelView(activity)
    private var title: String = ""
    @ColorRes private var topLineColor = 0

    /**
     * Each wheel gets width 0 and weight 1, so the row splits evenly until setColumnWeight changes
     * the first two weights.
     */
    val contentView = LinearLayout(activity).apply {
        orientation = LinearLayout.HORIZONTAL
        addView(provinceWheel, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        addView(cityWheel, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        addView(countyWheel, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
    }

    /**
     * getOrNull turns an index outside the list into null, so an empty province list gives null
     * here and in the two getters below.
     */
    val selectedProvince: Province?
        get() = provinces.getOrNull(provinceWheel.selectedIndex)
    val selectedCity: City?
        get() = selectedProvince?.cities?.getOrNull(cityWheel.selectedIndex)
    /**
     * A hidden county wheel gives null even when the selected city has counties.
     */
    val selectedCounty: County?
        get() = if (countyWheel.visibility == LinearLayout.VISIBLE) selectedCity?.counties?.getOrNull(countyWheel.selectedIndex) else null

    init {
        provinceWheel.setItems(provinces.map { it.areaName })
        // Passing null asks the city wheel for no particular city after a province change.
        provinceWheel.setOnItemSelectedListener { fillCities(null) }
        cityWheel.setOnItemSelectedListener { fillCounties() }
        // Fills the cities and counties for whatever province the wheel starts on.
        fillCities(null)
    }

    private fun fillCities(selected: String?) {
        // orEmpty gives an empty city wheel when no province is selected or it has no cities;
        // selected is the name handed to the wheel to preselect.
        cityWheel.setItems(selectedProvince?.cities.orEmpty().map { it.areaName }, selected)
        // Must run after the city wheel is refilled, because selectedCity reads the city wheel's
        // new index against the new province's cities.
        fillCounties()
    }

    private fun fillCounties() {
        countyWheel.setItems(selectedCity?.counties.orEmpty().map { it.areaName })
    }

    fun setTopLineColor(@ColorRes color: Int) {
        topLineColor = color
    }

    fun setOffset(offset: Int) {
        listOf(provinceWheel, cityWheel, countyWheel).forEach { it.setOffset(offset) }
    }

    fun setHideCounty(hide: Boolean) {
        // GONE also gives the county column's space to the other two wheels.
        countyWheel.visibility = if (hide) LinearLayout.GONE else LinearLayout.VISIBLE
    }

    fun setTitleText(text: String) {
        title = text
    }

    /**
     * The casts rely on the LayoutParams set by addView in contentView. The county column keeps
     * weight 1.
     */
    fun setColumnWeight(provinceWeight: Float, cityWeight: Float) {
        (provinceWheel.layoutParams as LinearLayout.LayoutParams).weight = provinceWeight
        (cityWheel.layoutParams as LinearLayout.LayoutParams).weight = cityWeight
    }

    /** Selects the province and city of these names, e.g. "山东" and "烟台市", when present. */
    fun setSelectedItem(province: String?, city: String?) {
        // Only an exact name match counts, e.g. a province stored as "山东省" is not found by "山东".
        val index = provinces.indexOfFirst { it.areaName == province }
        // With no match, all wheels stay as they were and the city name is ignored.
        if (index < 0) return
        provinceWheel.setSelectedIndex(index)
        // The city name goes to the city wheel as its preselection, and the counties follow
        // whatever city ends up selected.
        fillCities(city)
    }
}
