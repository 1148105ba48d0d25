package com.quanoto.idnice.infra.base.ui.components

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.tabs.TabLayout

/** A TabLayout that refuses to select the tabs for which the intercept check returns true. */
class InterceptAbleTabLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = com.google.android.material.R.attr.tabStyle
) : TabLayout(context, attrs, defStyleAttr) {

    private var shouldInterceptSelect: ((Int) -> Boolean)? = null

    fun setShouldInterceptSelect(check: (Int) -> Boolean) {
        shouldInterceptSelect = check
    }

    override fun selectTab(tab: Tab?, updateIndicator: Boolean) {
        if (tab != null && shouldInterceptSelect?.invoke(tab.position) == true) return
        super.selectTab(tab, updateIndicator)
    }
}
