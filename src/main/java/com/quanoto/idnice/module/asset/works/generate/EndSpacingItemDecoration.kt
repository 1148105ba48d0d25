/*
 * Offsets every item by 5.dp2px() on its right and bottom only, with left and top at zero, so each
 * item gets a gap after it but none before it.
 */
package com.quanoto.idnice.module.asset.works.generate

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.quanoto.idnice.infra.common.utils.dp2px

class EndSpacingItemDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        outRect.set(0, 0, 5.dp2px(), 5.dp2px())
    }
}
