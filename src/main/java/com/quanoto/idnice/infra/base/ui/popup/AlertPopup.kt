/*
 * Builds a centered alert dialog with a title, an optional body and two buttons, and each button
 * dismisses the dialog and then reports through the callback (true for confirm, false for cancel).
 * The chained setters only store values in fields, and initView reads those fields when the view
 * is created, so the setters must be called before the popup shows. A positive countdown on either
 * button starts a coroutine that appends the remaining seconds to that button's label and makes
 * the button ignore clicks until the countdown reaches zero. Dismissing the popup cancels those
 * coroutines.
 */
package com.quanoto.idnice.infra.base.ui.popup

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.quanoto.idnice.infra.base.ui.R
import com.quanoto.idnice.infra.base.ui.databinding.DialogCenterAlertBinding
import com.quanoto.idnice.infra.common.kts.clickNoRepeat
import com.quanoto.idnice.infra.common.kts.gone
import com.quanoto.idnice.infra.common.kts.visible
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@SuppressLint("ViewConstructor")
class AlertPopup(context: Context, private val callback: (Boolean) -> Unit) :
  BindingCenterPopup<DialogCenterAlertBinding>(context) {

  companion object {
    fun create(context: Context, callback: (Boolean) -> Unit): AlertPopup {
      return AlertPopup(context, callback)
    }
  }

  private var title = ""
  private var content = ""
  private var cancelText = ""
  private var confirmText = ""
  private var cancelCountdownTime: Int? = null
  private var confirmCountdownTime: Int? = null
  private var showCancel = true
  private var gravity: Int = Gravity.CENTER
  /**
   * Holds the countdown coroutines, which run on the popup's lifecycleScope, so that dismiss can
   * cancel them.
   */
  private val countdownJobs = mutableListOf<Job>()

  /**
   * 标题
   */
  fun title(title: String): AlertPopup {
    this.title = title
    return this
  }

  /**
   * 正文（非必传）
   */
  fun content(content: String): AlertPopup {
    this.content = content
    return this
  }

  fun contentGravity(gravity: Int): AlertPopup {
    this.gravity = gravity
    return this
  }


  /**
   * 按钮二
   */
  fun cancelText(text: String, cancelCountdownTime: Int? = null): AlertPopup {
    this.cancelText = text
    this.cancelCountdownTime = cancelCountdownTime
    return this
  }

  /**
   * 按钮一
   */
  fun confirmText(text: String, confirmCountdownTime: Int? = null): AlertPopup {
    this.confirmText = text
    this.confirmCountdownTime = confirmCountdownTime
    return this
  }

  /**
   * 是否展示取消按钮
   * [showCancel] true 展示取消按钮 false 不展示取消按钮
   *
   * 默认值为true
   */
  fun showCancel(showCancel: Boolean): AlertPopup {
    this.showCancel = showCancel
    return this
  }

  override fun getImplLayoutId(): Int {
    return R.layout.dialog_center_alert
  }

  override fun initView() {
    // 标题初始化
    binding.tvTitle.text = title
    // 正文
    if (content.isEmpty()) {
      binding.tvContent.gone()
    } else {
      binding.tvContent.text = content
      binding.tvContent.gravity = gravity
      binding.tvContent.visible()
    }

    //按钮二
    binding.tvCancel.apply {
      text = cancelText
      visibility = if (showCancel) View.VISIBLE else View.GONE
      clickNoRepeat {
        // While this button's countdown field is still positive, the click is ignored; a null
        // countdown is treated like zero, meaning no countdown.
        if ((cancelCountdownTime ?: 0) > 0) {
          return@clickNoRepeat
        }
        dismiss()
        callback(false)
      }
    }
    // 按钮一
    binding.tvConfirm.apply {
      text = confirmText
      clickNoRepeat {
        if ((confirmCountdownTime ?: 0) > 0) {
          return@clickNoRepeat
        }
        dismiss()
        callback(true)
      }
    }

    if ((cancelCountdownTime ?: 0) > 0 || (confirmCountdownTime ?: 0) > 0) {
      // 开始倒计时
      startCountdown()
    }
  }

  private fun startCountdown() {
    cancelCountdownTime?.let { time ->
      if (time > 0) {
        val job = lifecycleScope.launch {
          var remaining = time
          // For a time of 3, the label shows (3s), (2s) and (1s), one second apart. After the
          // third delay, remaining and the field both become 0, so clicks go through and the label
          // is written without a suffix. One more delay then sets them to -1 and ends the loop.
          while (remaining >= 0) {
            binding.tvCancel.text = cancelText + if (remaining != 0) "(${remaining}s)" else ""
            delay(1000)
            remaining--
            cancelCountdownTime = remaining
          }
        }
        countdownJobs.add(job)
      }
    }

    confirmCountdownTime?.let { time ->
      if (time > 0) {
        val job = lifecycleScope.launch {
          var remaining = time
          while (remaining >= 0) {
            // Runs the same countdown as the cancel button but on separate state, so each button
            // unlocks on its own timer.
            binding.tvConfirm.text = confirmText + if (remaining != 0) "(${remaining}s)" else ""
            delay(1000)
            remaining--
            confirmCountdownTime = remaining
          }
        }
        countdownJobs.add(job)
      }
    }
  }

  /**
   * Cancels the countdowns before super.dismiss so no coroutine keeps rewriting button labels
   * after the popup is dismissed. Clearing the list keeps finished jobs from piling up across
   * dismissals.
   */
  override fun dismiss() {
    // 取消所有倒计时任务
    countdownJobs.forEach { it.cancel() }
    countdownJobs.clear()
    super.dismiss()
  }

  override fun getViewBinding(): DialogCenterAlertBinding {
    return DialogCenterAlertBinding.bind(popupImplView)
  }
}
