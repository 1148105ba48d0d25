/*
 * Shows a bottom sheet that puts a caller-supplied poster layout above a row of share targets and
 * hands both the inflated poster and item clicks back to the caller's lambdas. initData inflates
 * the poster into the stub, gives it to bindViewListener, then picks a list layout from how many
 * share items there are. initView wires the close icon to dismiss the popup and gives the share
 * list a horizontal layout to start with.
 */
package com.quanoto.idnice.ui.widdget.dialog.share

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quanoto.idnice.R
import com.quanoto.idnice.databinding.DialogShareSentencePosterBinding
import com.quanoto.idnice.infra.base.ui.popup.BindingBottomPopup
import com.quanoto.idnice.infra.common.kts.clickNoRepeat
import com.lxj.xpopup.core.BottomPopupView

@SuppressLint("ViewConstructor")
class ShareSentencePosterPopup(
    context: Context,
    private val layoutResource: Int,
    private val shareItems: MutableList<ShareItemBean>?,
    private val bindViewListener: (root: BottomPopupView, rootView: View) -> Unit,
    private val shareItemClickListener: (root: BottomPopupView, rootView: View, clickView: View, position: Int) -> Unit,
    private val close: () -> Unit
) : BindingBottomPopup<DialogShareSentencePosterBinding>(context) {

    /**
     * Created on first use, so no adapter exists until initData finds a non-empty item list.
     */
    private val shareAdapter: ShareSceneRcyAdapter by lazy { ShareSceneRcyAdapter() }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_share_sentence_poster
    }

    override fun initData() {
        binding.let {
            // The stub's layout must be set before inflate so the caller's layoutResource is what
            // gets inflated; the view returned here is the one every later callback receives.
            it.stubPoster.setLayoutResource(layoutResource)
            val rootView = it.stubPoster.inflate()
            // Runs before the share list is filled, so the caller can fill the poster whether or
            // not there are any share items.
            bindViewListener.invoke(this, rootView)
            shareItems?.let { items ->
                if (items.isNotEmpty()) {
                    // With four or more items the row scrolls sideways and each item keeps its own
                    // width.
                    if (items.size > 3) {
                        val layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                        it.rvShareScene.layoutManager = layoutManager
                        shareAdapter.mItemWidth = ViewGroup.LayoutParams.WRAP_CONTENT
                    } else {
                        // With one to three items the span count equals the item count and each
                        // item fills its cell, so the row is split evenly; for example, 2 items
                        // give 2 equal columns.
                        val gridLayoutManager =
                            GridLayoutManager(context, items.size)
                        it.rvShareScene.layoutManager = gridLayoutManager
                        shareAdapter.mItemWidth = ViewGroup.LayoutParams.MATCH_PARENT
                    }
                    it.rvShareScene.adapter = shareAdapter
                    shareAdapter.submitList(items)
                    // Forwards the tapped view and position together with this popup and the
                    // poster view, so the caller can render or share the poster from the same
                    // click.
                    shareAdapter.setOnItemClickListener { _, itemClick, position ->
                        shareItemClickListener.invoke(this, rootView, itemClick, position)
                    }
                }
            }
        }
    }

    override fun initView() {
        binding.let {
            // The click is routed through clickNoRepeat, so the close icon is filtered for
            // repeated taps.
            it.ivClose.clickNoRepeat {
                dismiss()
            }
            // This default layout is the one the list keeps when shareItems is null or empty,
            // because initData then sets no layout manager.
            val gridLayoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            it.rvShareScene.layoutManager = gridLayoutManager
        }
    }

    override fun getViewBinding(): DialogShareSentencePosterBinding {
        return DialogShareSentencePosterBinding.bind(popupImplView)
    }
}
