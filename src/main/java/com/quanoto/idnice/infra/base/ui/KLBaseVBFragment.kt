/*
 * Base fragment that owns a ViewBinding for the life of its view and offers helpers that show
 * XPopup dialogs. onCreateView gets the binding from the subclass's createViewBinding and returns
 * its root, and onDestroyView clears it, so binding is readable only in between. Each show method
 * builds its popup and takes the PopupInfo of a new XPopup.Builder. It sets the host lifecycle and
 * a fixed set of options, attaches that PopupInfo to the popup and calls show(). The dialogs
 * differ in anchoring, animation and which options callers may set.
 */
package com.quanoto.idnice.infra.base.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import com.quanoto.idnice.infra.base.ui.popup.AlertPopup
import com.quanoto.idnice.infra.base.ui.popup.AttachOperationPopup
import com.quanoto.idnice.infra.base.ui.popup.BottomOperationPopup
import com.quanoto.idnice.infra.base.ui.popup.CenterInputPopup
import com.quanoto.idnice.infra.base.ui.popup.PickerOptionPopup
import com.quanoto.idnice.infra.log.KLLog
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupAnimation

abstract class KLBaseVBFragment<VB : ViewBinding> : KLBaseFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    var _binding: VB? = null
    /**
     * Throws NullPointerException when read before onCreateView or after onDestroyView; use
     * checkBinding where that can happen.
     */
    val binding: VB
        get() = _binding!!

    /**
     * Runs the callback only while a binding exists and otherwise just logs, so a callback
     * arriving after onDestroyView is dropped instead of crashing on binding.
     */
    fun checkBinding(callback: () -> Unit) {
        _binding?.let {
            callback.invoke()
        } ?: let {
            KLLog.i("_binding is null!!")
        }
    }

    abstract fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?): VB

    fun killMyself() {
        // commit() schedules the removal asynchronously and throws IllegalStateException if called
        // after the host saved its state.
        parentFragmentManager.beginTransaction().remove(this).commit()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Must be assigned before binding.root is read on the next line.
        _binding = createViewBinding(inflater, container)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference lets the view hierarchy be released while the fragment instance
        // lives on.
        _binding = null
    }

    fun showCenterInputDialog(
        title: String = "请输入内容",
        cancel: String = "取消",
        confirm: String = "确定",
        defaultText: String? = null,
        maxLength: Int = 15,
        cancelable: Boolean = true,
        callback: (String) -> Unit
    ) {
        // requireContext throws IllegalStateException if the fragment is detached; the cancel
        // button is shown whatever the arguments are.
        val popup = CenterInputPopup.create(requireContext(), callback, defaultText)
            .title(title)
            .cancelText(cancel)
            .confirmText(confirm)
            .showCancel(true)
            .maxLength(maxLength)
        // A fresh builder per call, so each popup gets its own PopupInfo.
        val builder = XPopup.Builder(context)
        val popupInfo = builder.popupInfo
        // Ties the popup to the fragment's lifecycle, not its view lifecycle.
        popupInfo.hostLifecycle = lifecycle
        builder.a(true)
        builder.c()
        popupInfo.l = false
        builder.b(false)
        // Written after builder.b(false), so the cancelable argument is what field b holds when
        // the popup shows.
        popupInfo.b = cancelable
        popupInfo.i = ContextCompat.getColor(requireContext(), R.color.color_transparent)
        popup.popupInfo = popupInfo
        popup.show()
    }

    fun showOperationDialog(operationList: List<String>, clickPos: (Int, String) -> Unit) {
        val popup = BottomOperationPopup.create(requireContext(), operationList, clickPos)
        val builder = XPopup.Builder(context)
        val popupInfo = builder.popupInfo
        popupInfo.hostLifecycle = lifecycle
        builder.a(true)
        popupInfo.k = false
        builder.c()
        popupInfo.l = false
        builder.b(false)
        popupInfo.i = ContextCompat.getColor(requireContext(), R.color.color_transparent)
        popup.popupInfo = popupInfo
        popup.show()
    }

    /**
     * Unlike the other dialogs, atView anchors the popup to attachView; a null animation is passed
     * through unchanged.
     */
    fun showAttachOperationDialog(attachView: View, operationList: List<String>, selectedPositions: List<Int>? = null, animation: PopupAnimation? = null, clickPos: (Int, String) -> Unit) {
        val builder = XPopup.Builder(context)
        val popupInfo = builder.popupInfo
        popupInfo.atView = attachView
        popupInfo.hostLifecycle = lifecycle
        popupInfo.popupAnimation = animation
        builder.a(false)
        popupInfo.k = false
        builder.c()
        popupInfo.l = false
        popupInfo.i = ContextCompat.getColor(requireContext(), R.color.color_transparent)
        // selectedPositions is copied into a new mutable list, so the popup cannot change the
        // caller's list.
        val popup = AttachOperationPopup.create(requireContext(), operationList, selectedPositions?.toMutableList(), clickPos)
        popup.popupInfo = popupInfo
        popup.show()
    }

    fun showAlertDialog(alertPopup: AlertPopup, cancelable: Boolean = true) {
        // The builder's options reach the popup through its shared PopupInfo
        val builder = XPopup.Builder(context)
        val popupInfo = builder.popupInfo
        popupInfo.hostLifecycle = lifecycle
        builder.a(true)
        builder.c()
        popupInfo.l = false
        // Passes true where the input, operation and picker dialogs pass false.
        builder.b(true)
        popupInfo.b = cancelable
        popupInfo.i = ContextCompat.getColor(requireContext(), R.color.color_transparent)
        // The caller builds the AlertPopup; only its display options are set here.
        alertPopup.popupInfo = popupInfo
        alertPopup.show()
    }

    /**
     * selectedIndex defaults to 3 and goes to the popup together with selectedValue.
     */
    fun showPickerOptionDialog(title: String = "请选择", operationList: List<String>, selectedValue: String? = null, hint: String? = null, selectedIndex: Int = 3, clickPos: (Int, String) -> Unit) {
        val popup = PickerOptionPopup.create(requireContext(), title, operationList, selectedValue, hint, selectedIndex, clickPos)
        val builder = XPopup.Builder(context)
        val popupInfo = builder.popupInfo
        popupInfo.hostLifecycle = lifecycle
        // The animation is fixed here, unlike showAttachOperationDialog, where the caller chooses
        // it.
        popupInfo.popupAnimation = PopupAnimation.TranslateAlphaFromBottom
        builder.a(true)
        popupInfo.k = false
        builder.c()
        popupInfo.l = false
        builder.b(false)
        popupInfo.i = ContextCompat.getColor(requireContext(), R.color.color_transparent)
        popup.popupInfo = popupInfo
        popup.show()
    }
}
