/*
 * Reserves room after each child except the last and paints the divider into it: getItemOffsets
 * pushes the next row down, or the next column right, by the drawable's intrinsic size, and onDraw
 * places the drawable in that gap just past each visible child. Both steps use the same isLast
 * test, so the last item gets neither a gap nor a divider.
 */
package com.quanoto.idnice.infra.base.ui.adapter

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws [divider] between the rows (RecyclerView.VERTICAL) or columns (HORIZONTAL); none after the
 * last one.
 */
class DividerItemDecoration(private val divider: Drawable, private val orientation: Int) :
    RecyclerView.ItemDecoration() {

    /**
     * With no adapter the last index is -1, the same value as RecyclerView.NO_POSITION, so a view
     * without an adapter position then counts as last.
     */
    private fun isLast(view: View, parent: RecyclerView): Boolean =
        parent.getChildAdapterPosition(view) == (parent.adapter?.itemCount ?: 0) - 1

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (isLast(view, parent)) return
        if (orientation == RecyclerView.VERTICAL) outRect.bottom = divider.intrinsicHeight
        else outRect.right = divider.intrinsicWidth
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (isLast(child, parent)) continue
            if (orientation == RecyclerView.VERTICAL) {
                // The child's laid-out bottom edge is where the gap from getItemOffsets starts;
                // the list's padding keeps the line inside its content area.
                val top = child.bottom
                divider.setBounds(parent.paddingLeft, top, parent.width - parent.paddingRight, top + divider.intrinsicHeight)
            } else {
                val left = child.right
                divider.setBounds(left, parent.paddingTop, left + divider.intrinsicWidth, parent.height - parent.paddingBottom)
            }
            // One drawable is re-bounded and drawn per child, so it is painted once for each
            // visible child except the last.
            divider.draw(c)
        }
    }
}
