package com.quanoto.idnice.infra.base.ui.components

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.quanoto.idnice.infra.base.ui.R

/** A settings row: a label on the left, then a value text, a red dot and an arrow icon on the right. */
class SettingItemLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val density = resources.displayMetrics.density
    private val leftView = TextView(context).apply { setTextColor(Color.WHITE) }
    private val rightView = TextView(context).apply {
        gravity = Gravity.END
        setTextColor(Color.parseColor("#989898"))
    }
    private val dotView = View(context).apply {
        background = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(Color.RED)
        }
        visibility = GONE
    }
    private val arrowView = ImageView(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val pad = (15 * density).toInt()
        setPadding(pad, 0, pad, 0)
        addView(leftView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(rightView)
        val dot = (6 * density).toInt()
        addView(dotView, LayoutParams(dot, dot).apply { marginStart = dot })
        addView(arrowView)
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.SettingItemLayout, defStyleAttr, 0)
        leftView.text = attributes.getText(R.styleable.SettingItemLayout_itemLeftText)
        attributes.recycle()
    }

    fun setLeftText(text: CharSequence?) {
        leftView.text = text
    }

    fun setRightText(text: CharSequence?) {
        rightView.text = text
    }

    fun setIconArrowRes(@DrawableRes res: Int) {
        arrowView.setImageResource(res)
    }

    fun showDot(show: Boolean = true) {
        dotView.visibility = if (show) VISIBLE else GONE
    }
}
