/*
 * Keeps a progress value clamped to 0..100 and two colours, and redraws on every change. onDraw
 * fills a full-height rectangle from the left edge to the matching fraction of the width. The
 * gradient spans only that filled part. show and hide only toggle visibility and leave the
 * progress unchanged.
 */
package com.quanoto.idnice.infra.base.ui.webview

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View

/** A thin page-load progress bar drawn as a gradient from the start color to the end color. */
class WebProgress @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Both colours start equal, so the bar is one solid colour until setColor is called.
     */
    private var startColor = 0xFFFF7E00.toInt()
    private var endColor = 0xFFFF7E00.toInt()
    private var progress = 0

    fun setColor(startColor: Int, endColor: Int) {
        this.startColor = startColor
        this.endColor = endColor
        invalidate()
    }

    /** Progress from 0 to 100. */
    fun setProgress(progress: Int) {
        // Out-of-range values are clamped, e.g. 150 becomes 100 and -5 becomes 0.
        this.progress = progress.coerceIn(0, 100)
        invalidate()
    }

    fun show() {
        visibility = VISIBLE
    }

    fun hide() {
        visibility = GONE
    }

    override fun onDraw(canvas: Canvas) {
        // A width of 400 px at progress 30 gives a bar 120 px wide.
        val right = width * progress / 100f
        // At progress 0, or before the view has a width, nothing is drawn.
        if (right <= 0f) return
        // A new gradient is built on each draw because its end point follows the bar's right edge.
        paint.shader = LinearGradient(0f, 0f, right, 0f, startColor, endColor, Shader.TileMode.CLAMP)
        canvas.drawRect(0f, 0f, right, height.toFloat(), paint)
    }
}
