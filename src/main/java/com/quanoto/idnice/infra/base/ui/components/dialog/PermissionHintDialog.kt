package com.quanoto.idnice.infra.base.ui.components.dialog

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

/**
 * A non-modal card at the top of the screen that says why a permission is being asked for, shown
 * while the system permission request is open.
 */
class PermissionHintDialog private constructor(activity: Activity, title: String, message: String) :
    Dialog(activity) {

    init {
        val density = activity.resources.displayMetrics.density
        val pad = (16 * density).toInt()
        val content = LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(pad, pad, pad, pad)
            background = GradientDrawable().apply {
                setColor(Color.WHITE)
                cornerRadius = 12 * density
            }
            addView(TextView(activity).apply {
                text = title
                textSize = 16f
                setTextColor(Color.BLACK)
            })
            addView(TextView(activity).apply {
                text = message
                textSize = 14f
                setTextColor(Color.DKGRAY)
            })
        }
        setContentView(content)
        window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setGravity(Gravity.TOP)
            setDimAmount(0f)
        }
    }

    class Builder(private val activity: Activity) {
        private var title = ""
        private var message = ""

        fun setTitle(title: String) = apply { this.title = title }

        fun setMessage(message: String) = apply { this.message = message }

        fun build() = PermissionHintDialog(activity, title, message)
    }
}
