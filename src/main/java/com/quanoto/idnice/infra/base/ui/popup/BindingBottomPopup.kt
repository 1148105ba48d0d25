/*
 * Base for XPopup bottom sheets backed by a view binding: onCreate gets the binding from the
 * subclass, pads the root above the navigation bar, then runs initView and then initData, so both
 * hooks can use binding.
 */
package com.quanoto.idnice.infra.base.ui.popup

import android.content.Context
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.viewbinding.ViewBinding
import com.lxj.xpopup.core.BottomPopupView

abstract class BindingBottomPopup<VB : ViewBinding>(context: Context) : BottomPopupView(context) {
    /**
     * Set only in onCreate; reading it before then throws.
     */
    lateinit var binding: VB

    override fun onCreate() {
        binding = getViewBinding()
        binding.root.requestFocus()

        // Pad the bottom of the root by the navigation bar height
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view, insets ->
            val navigationBars = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
            view.setPadding(
                view.paddingLeft,
                view.paddingTop,
                view.paddingRight,
                navigationBars.bottom
            )
            // Returned unconsumed so child views still receive the same insets.
            insets
        }

        initView()
        initData()
    }


    abstract fun initView()

    abstract fun getViewBinding(): VB

    open fun initData() {
    }
}
