/*
 * Draws a view through a saturation colour filter, where 0 gives grey.
 */
package com.quanoto.idnice.infra.common.utils

import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.view.View

object ViewGrayscaleUtils {

    fun setGrayscale(view: View) = setViewSaturation(view, 0f)

    /** Draws the view with the given saturation (0 grey, 1 as is). */
    fun setViewSaturation(view: View, saturation: Float) {
        val paint = Paint().apply { colorFilter = ColorMatrixColorFilter(ColorMatrix().apply { setSaturation(saturation) }) }
        // The filter works through the paint of a hardware layer, so each call replaces the view's
        // layer paint.
        view.setLayerType(View.LAYER_TYPE_HARDWARE, paint)
    }
}
