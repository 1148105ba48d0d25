/*
 * Vertical, non-reversed list layout whose scrolling is rescaled by the number a returns, read
 * anew on every scroll.
 */
package com.rajat.pdfviewer

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class ZoomableLinearLayoutManager(context: Context, val a: () -> Number) : LinearLayoutManager(context, VERTICAL, false) {

    // Scales the scroll distance down by the current zoom factor
    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?): Int {
        val zoom = a().toFloat()
        val scaledDy = (dy / zoom).toInt()
        val scrolled = super.scrollVerticallyBy(scaledDy, recycler, state)
        // For example, dy 100 with zoom 2 gives scaledDy 50. A full scroll returns 100, while a
        // stop after 30 pixels returns 60.
        return if (scrolled == scaledDy) dy else (scrolled * zoom).toInt()
    }

}
