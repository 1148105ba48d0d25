package com.quanoto.idnice.infra.base.ui

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.gyf.immersionbar.ImmersionBar
import com.quanoto.idnice.infra.event.bus.EventBus
import com.quanoto.idnice.infra.event.bus.EventDispatcher
import com.quanoto.idnice.infra.event.bus.EventObtain
import com.quanoto.idnice.infra.log.KLLog

/**
 * Base of every screen fragment: hands its activity to the view model and shows the view model's
 * loading state, subscribes to topics() from onCreate until onDestroy, and carries the page ids
 * that KLBaseActivity.MyFragmentLifecycleCallback reports.
 */
abstract class KLBaseFragment : Fragment() {
    abstract val viewModel: KLBaseViewModel

    /** Page id for page reports; empty means the page is not reported. */
    open val pageId: String = ""
    /** The page reported as the previous one; empty means the previous entry of pageIdList. */
    open val lastPageId: String = ""
    var pageIdList: MutableList<String> = mutableListOf()
    var agentEnterTs: Long = 0L
    var agentStayDuration: Long = 0L
    var enterTimeStamp: Long = 0L

    private var loadingDialog: Dialog? = null

    private val eventDispatcher = object : EventDispatcher {
        override fun onEvent(event: EventObtain) {
            this@KLBaseFragment.onEvent(event)
        }
    }

    open fun topics(): Array<String> = emptyArray()

    open fun onEvent(event: EventObtain) {}

    /** Returns true when the fragment has handled the back press itself. */
    open fun handleBackPress(): Boolean = false

    open fun reportOnPageEnter(pageId: String, lastPageId: String?) {
        KLLog.d(TAG, "page enter: $pageId, last: $lastPageId")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.get.register(topics = topics(), eventDispatcher = eventDispatcher)
        viewModel.activity = requireActivity()
        viewModel.loadingState.observe(this) { state ->
            if (state.show) showLoadingDialog(state.msg) else hideLoadingDialog()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.get.unregister(eventDispatcher = eventDispatcher)
        hideLoadingDialog()
    }

    open fun statusBarTransparent() {
        ImmersionBar.with(this)
            .transparentStatusBar()
            .statusBarDarkFont(true)
            .init()
    }

    /** [full]: the content also lays out under the navigation bar. */
    fun fullScreen(full: Boolean) {
        ImmersionBar.with(this).fullScreen(full).init()
    }

    fun statusBarHeight(): Int = ImmersionBar.getStatusBarHeight(this)

    fun finish() {
        activity?.finish()
    }

    private fun showLoadingDialog(msg: String?) {
        val context = context ?: return
        val dialog = loadingDialog ?: Dialog(context).also { loadingDialog = it }
        val layout = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            val pad = (16 * resources.displayMetrics.density).toInt()
            setPadding(pad, pad, pad, pad)
            addView(ProgressBar(context))
            if (!msg.isNullOrEmpty()) addView(TextView(context).apply { text = msg })
        }
        dialog.setContentView(layout)
        dialog.setCancelable(false)
        if (!dialog.isShowing) dialog.show()
    }

    private fun hideLoadingDialog() {
        loadingDialog?.dismiss()
        loadingDialog = null
    }

    companion object {
        const val TAG = "KLBaseFragment"
    }
}
