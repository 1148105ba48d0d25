package com.quanoto.idnice.infra.base.ui.components

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import androidx.annotation.ColorRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

/** A number that counts from one value to another over the single duration. */
class MultiScrollNumber @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private var duration = 300L
    private var animator: ValueAnimator? = null

    /** The text color; the first of the given color resources. */
    fun setTextColors(@ColorRes colors: IntArray) {
        colors.firstOrNull()?.let { setTextColor(ContextCompat.getColor(context, it)) }
    }

    fun setSingleDuration(duration: Int) {
        this.duration = duration.toLong()
    }

    fun setNumber(from: Int, to: Int) {
        animator?.cancel()
        if (from == to) {
            text = to.toString()
            return
        }
        animator = ValueAnimator.ofInt(from, to).apply {
            duration = this@MultiScrollNumber.duration
            addUpdateListener { text = (it.animatedValue as Int).toString() }
            start()
        }
    }
}
