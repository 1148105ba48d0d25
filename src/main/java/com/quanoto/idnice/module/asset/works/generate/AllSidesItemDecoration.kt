/*
 * Adds the same 5.dp2px() offset on all four sides of every RecyclerView item, so neighbouring
 * items end up separated by twice that amount.
 */
package com.quanoto.idnice.module.asset.works.generate

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.quanoto.idnice.infra.common.utils.dp2px

class AllSidesItemDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        outRect.set(5.dp2px(), 5.dp2px(), 5.dp2px(), 5.dp2px())
    }
}
