package com.quanoto.idnice.infra.base.ui.components.drawable

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.quanoto.idnice.infra.common.App

/**
 * A rounded border (hollow inside) whose stroke is a gradient from [startColor] to [endColor]
 * (color resources) along [orientation].
 */
class HollowGradientBorderDrawable(
    context: Context = App.context,
    borderWidth: Number = context.resources.displayMetrics.density,
    cornerRadius: Number = 20 * context.resources.displayMetrics.density,
    @ColorRes startColor: Int = 0,
    @ColorRes endColor: Int,
    private val orientation: GradientDrawable.Orientation = GradientDrawable.Orientation.LEFT_RIGHT,
) : Drawable() {

    private val stroke = borderWidth.toFloat()
    private val radius = cornerRadius.toFloat()
    private val end = ContextCompat.getColor(context, endColor)
    private val start = if (startColor == 0) end else ContextCompat.getColor(context, startColor)
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = stroke
    }
    private val rect = RectF()

    override fun draw(canvas: Canvas) {
        val b = bounds
        rect.set(b.left + stroke / 2, b.top + stroke / 2, b.right - stroke / 2, b.bottom - stroke / 2)
        val vertical = orientation == GradientDrawable.Orientation.TOP_BOTTOM ||
                orientation == GradientDrawable.Orientation.BOTTOM_TOP
        val reversed = orientation == GradientDrawable.Orientation.RIGHT_LEFT ||
                orientation == GradientDrawable.Orientation.BOTTOM_TOP
        val (c0, c1) = if (reversed) end to start else start to end
        paint.shader = if (vertical) {
            LinearGradient(0f, rect.top, 0f, rect.bottom, c0, c1, Shader.TileMode.CLAMP)
        } else {
            LinearGradient(rect.left, 0f, rect.right, 0f, c0, c1, Shader.TileMode.CLAMP)
        }
        canvas.drawRoundRect(rect, radius, radius, paint)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
