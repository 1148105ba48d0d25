/*
 * Centered counterpart of BindingBottomPopup without inset padding: onCreate creates the binding,
 * focuses its root, then calls initView and initData in that order.
 */
package com.quanoto.idnice.infra.base.ui.popup

import android.content.Context
import androidx.viewbinding.ViewBinding
import com.lxj.xpopup.core.CenterPopupView

abstract class BindingCenterPopup<VB : ViewBinding>(context: Context) : CenterPopupView(context) {
    lateinit var binding: VB

    override fun onCreate() {
        binding = getViewBinding()
        binding.root.requestFocus()
        initView()
        initData()
    }


    abstract fun initView()

    abstract fun getViewBinding(): VB

    open fun initData() {
    }
}
