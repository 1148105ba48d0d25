/*
 * Shows toasts from any thread: runOnMain runs the block at once on the main thread and otherwise
 * posts it through one shared main-looper Handler. Both the system toast and the custom-layout
 * toast ignore null or empty text. Both use App.context, so that must be set before the first
 * toast.
 */
package com.quanoto.idnice.infra.base.ui.toast

import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.Toast
import com.quanoto.idnice.infra.base.ui.databinding.ToastQuanotoBinding
import com.quanoto.idnice.infra.common.App

private val mainHandler = Handler(Looper.getMainLooper())

private fun runOnMain(block: () -> Unit) {
    // Comparing loopers tells whether the caller is already on the main thread.
    if (Looper.myLooper() == Looper.getMainLooper()) block() else mainHandler.post(block)
}

/** A system toast; durations above 2000 ms show it long. Null or empty text shows nothing. */
fun showToast(msg: String?, duration: Long = 2000L) {
    if (msg.isNullOrEmpty()) return
    runOnMain {
        // 2001 ms or more gives LENGTH_LONG; exactly 2000 ms stays LENGTH_SHORT. No other duration
        // is possible.
        val length = if (duration > 2000L) Toast.LENGTH_LONG else Toast.LENGTH_SHORT
        Toast.makeText(App.context, msg, length).show()
    }
}

fun String.showToast() = showToast(this)

/** A toast with the app's own look (layout toast_quanoto), centred on the screen. */
object KLCustomToast {
    fun showToast(msg: String?) = show(msg, Toast.LENGTH_SHORT)

    fun showLongerToast(msg: String?) = show(msg, Toast.LENGTH_LONG)

    private fun show(msg: String?, length: Int) {
        if (msg.isNullOrEmpty()) return
        runOnMain {
            // The layout is inflated with no parent for every toast, so each toast gets its own
            // view.
            val binding = ToastQuanotoBinding.inflate(LayoutInflater.from(App.context))
            binding.toastMessage.text = msg
            val toast = Toast(App.context)
            @Suppress("DEPRECATION")
            toast.view = binding.root
            toast.duration = length
            // Centres the toast with zero x and y offsets, whatever the default position would be.
            toast.setGravity(Gravity.CENTER, 0, 0)
            toast.show()
        }
    }
}
