/*
 * Builds a bottom popup with two item rows, share targets and other operations, each filled by its
 * own ShareSceneRcyAdapter. Both rows start with horizontal layouts. initData then decides, per
 * list, between a horizontal scroll for more than three items and an evenly split grid for three
 * or fewer, and sets the adapter's item width to match. Clicks are forwarded together with the
 * popup itself. In full-screen mode it pads the content bottom for the navigation bar, and it
 * shows the divider only when both lists have items.
 */
package com.quanoto.idnice.ui.widdget.dialog.share

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.gyf.immersionbar.ImmersionBar
import com.quanoto.idnice.R
import com.quanoto.idnice.databinding.DialogShareAndOperationBinding
import com.quanoto.idnice.infra.base.ui.popup.BindingBottomPopup
import com.quanoto.idnice.infra.common.kts.getSystemBarsInfoAsync
import com.quanoto.idnice.infra.common.kts.gone
import com.quanoto.idnice.infra.common.kts.visible
import com.quanoto.idnice.infra.common.utils.dp2px
import com.quanoto.idnice.infra.log.KLLog
import com.lxj.xpopup.core.BottomPopupView

@SuppressLint("ViewConstructor")
class ShareAndOperationPopup(
    context: Context,
    private val shareItems: List<ShareItemBean>?,
    private val operationItems: List<ShareItemBean>?,
    private val shareItemClickListener: (BottomPopupView, View, Int) -> Unit,
    private val operationItemClickListener: (BottomPopupView, View, Int) -> Unit,
    private val close: () -> Unit
) : BindingBottomPopup<DialogShareAndOperationBinding>(context) {

    /**
     * Separate adapters keep each row's item width and click handler independent.
     */
    private val shareAdapter by lazy { ShareSceneRcyAdapter() }
    private val operationAdapter by lazy { ShareSceneRcyAdapter() }

    public override fun getImplLayoutId(): Int = R.layout.dialog_share_and_operation

    override fun initData() {
        val bind = binding
        // Bar sizes arrive asynchronously, and the bottom padding is changed only when the
        // activity is full-screen.
        if (ImmersionBar.with(activity).barParams.fullScreen) {
            val view = activity.window.decorView.findViewById<View>(android.R.id.content)
            view!!.getSystemBarsInfoAsync { systemBarsInfo ->
                KLLog.d(
                    "SystemBars:-------------statusBarHeight: " + systemBarsInfo.statusBarHeight +
                        ", \u5bfc\u822a\u680f\u9ad8\u5ea6: " + systemBarsInfo.navigationBarHeight
                )
                // E.g. a 48 px navigation bar makes the bottom padding 48; with no bar, the
                // existing bottom padding grows by 15 dp.
                val llContent = bind.llContent
                // 有导航栏时以其高度作为底部内边距
                llContent.setPadding(
                    llContent.paddingLeft,
                    bind.llContent.paddingTop,
                    bind.llContent.paddingRight,
                    if (systemBarsInfo.navigationBarHeight > 0) systemBarsInfo.navigationBarHeight
                    else bind.llContent.paddingBottom + dp2px(15)
                )
            }
        }
        if (!shareItems.isNullOrEmpty()) {
            // More than three items scroll horizontally at wrap-content width (-2). Three or fewer
            // fill a grid with one column per item at match-parent width (-1), e.g. 2 items give
            // two equal halves.
            if (shareItems.size > 3) {
                bind.rvShareScene.layoutManager = LinearLayoutManager(context, 0, false)
                shareAdapter.mItemWidth = -2
            } else {
                bind.rvShareScene.layoutManager = GridLayoutManager(context, shareItems.size)
                shareAdapter.mItemWidth = -1
            }
            shareAdapter.mItemWidth = if (shareItems.size > 3) -2 else -1
            bind.rvShareScene.adapter = shareAdapter
            shareAdapter.submitList(shareItems)
            shareAdapter.setOnItemClickListener { _, view, position ->
                shareItemClickListener(this, view, position)
            }
        }
        // Same layout choice as the share row.
        if (!operationItems.isNullOrEmpty()) {
            if (operationItems.size > 3) {
                bind.rvOtherOperation.layoutManager = LinearLayoutManager(context, 0, false)
                operationAdapter.mItemWidth = -2
            } else {
                bind.rvOtherOperation.layoutManager = GridLayoutManager(context, operationItems.size)
                operationAdapter.mItemWidth = -1
            }
            bind.rvOtherOperation.adapter = operationAdapter
            operationAdapter.submitList(operationItems)
            operationAdapter.setOnItemClickListener { _, view, position ->
                operationItemClickListener(this, view, position)
            }
        }
        // The divider is hidden if either list is null or empty, so it shows only when both rows
        // have items.
        if (shareItems.isNullOrEmpty() || operationItems.isNullOrEmpty()) {
            bind.viewLine.gone()
        } else {
            bind.viewLine.visible()
        }
    }

    /**
     * Default horizontal layouts; initData swaps in a grid for a row whose list has one to three
     * items, and a row with no items keeps this layout.
     */
    override fun initView() {
        val bind = binding
        bind.rvShareScene.layoutManager = LinearLayoutManager(context, 0, false)
        bind.rvOtherOperation.layoutManager = LinearLayoutManager(context, 0, false)
    }

    /**
     * Binds to the popup's content view inflated from getImplLayoutId.
     */
    override fun getViewBinding(): DialogShareAndOperationBinding {
        return DialogShareAndOperationBinding.bind(popupImplView)
    }
}
