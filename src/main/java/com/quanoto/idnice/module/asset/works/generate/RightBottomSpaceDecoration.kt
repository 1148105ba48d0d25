/*
 * Pads each item only on its right and bottom by dp2px(5), so grid neighbours share one gap and
 * outer top and left edges get none.
 */
package com.quanoto.idnice.module.asset.works.generate

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.quanoto.idnice.infra.common.utils.dp2px

class RightBottomSpaceDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(0, 0, dp2px(5), dp2px(5))
    }
}
