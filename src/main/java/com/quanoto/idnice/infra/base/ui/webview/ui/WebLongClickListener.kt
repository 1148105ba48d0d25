package com.quanoto.idnice.infra.base.ui.webview.ui

import android.view.View

import com.quanoto.idnice.deps.service.model.response.TwoDImage
import com.quanoto.idnice.infra.base.ui.databinding.FragmentCommonWebviewBinding
import com.quanoto.idnice.module.asset.works.detail.two_d.Work2dDetailFragment
import com.lxj.easyadapter.MultiItemTypeAdapter
import com.lxj.easyadapter.ViewHolder

// Shared long-click listener; `kind` selects which target/payload pair is handled.
class WebLongClickListener(
    @JvmField val kind: Int,
    @JvmField val target: Any,
    @JvmField val payload: Any,
) : View.OnLongClickListener {

    /**
     * The casts in each branch must match the kind. A mismatched target or payload throws
     * ClassCastException.
     */
    override fun onLongClick(v: View): Boolean {
        when (kind) {
            KIND_COMMON_WEB_FRAGMENT_ROOT ->
                return CommonWebFragment.onWebViewLongClick(
                    target as FragmentCommonWebviewBinding,
                    payload as CommonWebFragment,
                    v,
                )
            KIND_WORK_2D_IMAGE ->
                return Work2dDetailFragment.onTwoDImageLongClick(
                    target as Work2dDetailFragment,
                    payload as TwoDImage,
                    v,
                )
            else -> {
                // Any other kind expects an adapter and a ViewHolder. This branch returns false
                // when the adapter has no listener, so the long click is not consumed.
                val adapter = target as MultiItemTypeAdapter<*>
                val holder = payload as ViewHolder
                if (adapter.e != null) {
                    return adapter.e!!.onItemLongClick(v, holder, holder.adapterPosition - adapter.b.size())
                }
                return false
            }
        }
    }

    /**
     * These values select the branch in onLongClick.
     */
    companion object {
        const val KIND_COMMON_WEB_FRAGMENT_ROOT: Int = 0
        const val KIND_WORK_2D_IMAGE: Int = 1
    }
}
