/*
 * Gives every item an offset of dp2px(5) on all four sides, so two neighbouring items end up two
 * offsets apart.
 */
package com.quanoto.idnice.module.asset.works.generate

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.quanoto.idnice.infra.common.utils.dp2px

class AllSidesSpaceDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(dp2px(5), dp2px(5), dp2px(5), dp2px(5))
    }
}
