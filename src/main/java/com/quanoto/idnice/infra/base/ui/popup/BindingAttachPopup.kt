/*
 * Base class for attach popups that use view binding. onCreate binds the view, requests focus on
 * its root, then calls initView and initData in that order, so subclasses can use binding in both.
 */
package com.quanoto.idnice.infra.base.ui.popup

import android.content.Context
import androidx.viewbinding.ViewBinding
import com.lxj.xpopup.core.AttachPopupView

abstract class BindingAttachPopup <VB : ViewBinding>(context: Context) : AttachPopupView(context) {
  lateinit var binding: VB

  override fun onCreate() {
    binding = getViewBinding()
    binding.root.requestFocus()
    initView()
    initData()
  }

  /**
   * 初始化ViewBinding
   *
   * @return [VB]的实现
   */
  abstract fun getViewBinding(): VB

  /**
   * 初始化view
   */
  abstract fun initView()

  /**
   * 初始化data
   */
  open fun initData() {}
}
