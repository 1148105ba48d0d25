/*
 * Groups stateless static helpers into one object. Log writers append an exception message or an
 * elapsed time to a caller's StringBuilder and send the result under a tag. Other helpers build
 * Compose vector paths, or log a failed request and return its cause, its message or an
 * ApiResult.Cancel. The path helpers either start a new PathBuilder or append to one passed in,
 * and B, m and z close the subpath and return its node list. No helper keeps state; the only
 * things changed are the builder, StringBuilder or LiveData the caller passes in.
 */
package com.huawei.hms.adapter

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatEditText
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.graphics.vector.PathNode
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData

import com.huawei.hms.support.log.HMSLog
import com.huawei.secure.android.common.encrypt.utils.b_2
import com.huawei.secure.android.common.ssl.util.e
import com.quanoto.idnice.deps.service.base.ApiResult
import com.quanoto.idnice.infra.base.ui.adapter.KLBaseAdapter
import com.quanoto.idnice.infra.base.ui.popup.AlertPopup
import com.quanoto.idnice.infra.base.ui.toast.showToast
import com.quanoto.idnice.infra.log.KLLog
import com.umeng.commonsdk.debug.UMLogUtils

import java.io.IOException
import java.net.ConnectException
import java.util.concurrent.CancellationException

object Shortcuts {
    @JvmStatic
    fun A(e: Exception, sb: StringBuilder, tag: String) {
        // Appends to the caller's builder, so sb keeps the added text. A null message is appended
        // as the text null, so "Failed: " gives "Failed: null".
        Log.e(tag, sb.append(e.message).toString())
    }

    @JvmStatic
    fun B(builder: PathBuilder, x1: Float, y1: Float, x2: Float, y2: Float): List<PathNode> {
        // The first control point is the reflection of the previous curve's second one. (x1, y1)
        // is the second control point and (x2, y2) the end, both offset from the current point.
        builder.reflectiveCurveToRelative(x1, y1, x2, y2)
        // Closing before getNodes makes the returned list end with the close node.
        builder.close()
        return builder.getNodes()
    }

    @JvmStatic
    fun C(e: Exception, sb: StringBuilder, tag: String) {
        // Builds the message the same way as A but writes it through b_2.b.
        b_2.b(tag, sb.append(e.message).toString())
    }

    // contextName and containerName label the null-checked parameters.
    @JvmStatic
    fun a(context: Context, contextName: String, container: ViewGroup, containerName: String, context1: Context): LayoutInflater =
        LayoutInflater.from(context1)

    @JvmStatic
    fun b(x: Float, y: Float): PathBuilder {
        // Starts a fresh path at the absolute point (x, y); the caller adds segments to the
        // returned builder.
        return PathBuilder().moveTo(x, y)
    }

    @JvmStatic
    fun c(x1: Float, y1: Float, x2: Float, y2: Float): PathBuilder {
        // The line is relative, so a move to (1, 1) with offset (2, 3) ends at (3, 4).
        return PathBuilder().moveTo(x1, y1).lineToRelative(x2, y2)
    }

    @JvmStatic
    fun logCancel(prefix: String, message: String?, e: CancellationException): ApiResult.Cancel {
        // The string template turns a null message into the text null after the prefix.
        KLLog.e("$prefix$message")
        return ApiResult.Cancel(e)
    }

    /**
     * Only the title is set, from the string resource; expression is not read.
     */
    @JvmStatic
    fun e(activity: FragmentActivity, resId: Int, expression: String, popup: AlertPopup): AlertPopup =
        popup.title(activity.getString(resId))

    // adapterName and viewName label the null-checked parameters.
    @JvmStatic
    fun f(adapter: KLBaseAdapter<*, *>, adapterName: String, view: View, viewName: String, position: Int): Any? =
        adapter.getItem(position)

    /**
     * Leading and trailing whitespace is removed, so "  abc " gives "abc".
     */
    @JvmStatic
    fun trimmedText(editText: AppCompatEditText): String = editText.text.toString().trim()

    @JvmStatic
    fun logFailure(info: String, e: Exception, errorHint: String): String? {
        // Logs twice: first the info with the exception, then the hint followed by the exception's
        // simple class name. For example, "Error: " with a ConnectException gives "Error:
        // ConnectException". The returned message can be null.
        KLLog.e(info, e)
        KLLog.e(errorHint + e::class.java.simpleName)
        return e.message
    }

    /**
     * The URL from UMLogUtils.makeUrl is appended to the caller's builder, which keeps the added
     * text.
     */
    @JvmStatic
    fun i(sb: StringBuilder, url: String): String =
        sb.append(UMLogUtils.makeUrl(url)).toString()

    @JvmStatic
    fun logIoFailure(tag: String, message: String?, e: IOException): Throwable? {
        KLLog.e(tag + message)
        // Returns the exception's cause, which is null when none was set.
        return e.cause
    }

    @JvmStatic
    fun logConnectFailure(tag: String, message: String?, e: ConnectException): Throwable? {
        KLLog.e(tag + message)
        return e.cause
    }

    @JvmStatic
    fun m(builder: PathBuilder, x1: Float, y1: Float, x2: Float, y2: Float): List<PathNode> {
        // Both segments are relative. From (1, 1), offsets (2, 0) and (0, 3) reach (3, 1) and then
        // (3, 4), and close draws back to the subpath start.
        builder.lineToRelative(x1, y1)
        builder.lineToRelative(x2, y2)
        builder.close()
        return builder.getNodes()
    }

    @JvmStatic
    fun <T> setValue(value: T, liveData: MutableLiveData<T>) {
        // Assigning value calls LiveData's setValue, so this must run on the main thread.
        liveData.value = value
    }

    /**
     * The count follows the message, so "retries: " and 3 log "retries: 3".
     */
    @JvmStatic
    fun o(count: Int, message: String, tag: String) =
        HMSLog.i(tag, "$message$count")

    @JvmStatic
    fun p(startTime: Long, sb: StringBuilder, message: String, tag: String) {
        // Elapsed milliseconds are appended before the message. A start 250 ms ago with message "
        // ms" adds "250 ms" to the builder's text.
        e.a(tag, sb.append(System.currentTimeMillis() - startTime).append(message).toString())
    }

    @JvmStatic
    fun q(builder: PathBuilder, x: Float, y: Float, dy: Float) {
        // lineTo is absolute and the vertical line is relative, so from (4, 2) a dy of 5 ends at
        // (4, 7) before close.
        builder.lineTo(x, y)
        builder.verticalLineToRelative(dy)
        builder.close()
    }

    @JvmStatic
    fun r(builder: PathBuilder, moveX: Float, moveY: Float, lineX: Float, lineY: Float) {
        // Nothing is closed. After a move to (2, 3), 4 across and 5 down leave the pen at (6, 8)
        // for further segments.
        builder.moveTo(moveX, moveY)
        builder.horizontalLineToRelative(lineX)
        builder.verticalLineToRelative(lineY)
    }

    /**
     * mask defaults to 2, so toastError(error) uses the default duration, while mask 0 with
     * duration 3500 passes 3500 on. marker is never read.
     */
    @JvmStatic
    fun toastError(error: ApiResult.Error, duration: Long = 0, mask: Int = 2, marker: Any? = null) {
        // Bit 2 of the mask leaves the duration at its default.
        if ((mask and 2) != 0) {
            showToast(error.exception.message)
        } else {
            showToast(error.exception.message, duration)
        }
    }

    @JvmStatic
    fun t(e: Exception, sb: StringBuilder, tag: String) {
        // Builds the message the same way as A but writes it through the opensdk Log class instead
        // of android.util.Log.
        com.tencent.mm.opensdk.utils.Log.e(tag, sb.append(e.message).toString())
    }

    @JvmStatic
    fun u(message: String, e: Exception, tag: String) {
        // The exception's toString supplies its class name and message, so "Load failed: " with an
        // IOException reading timeout logs "Load failed: java.io.IOException: timeout".
        Log.e(tag, "$message$e")
    }

    /**
     * A null suffix is logged as the text null.
     */
    @JvmStatic
    fun logDebug(prefix: String, suffix: String?) =
        KLLog.d("$prefix$suffix")

    /**
     * Uses the same message-then-toString format as u, for any Throwable.
     */
    @JvmStatic
    fun w(message: String, tag: String, throwable: Throwable) {
        Log.e(tag, "$message$throwable")
    }

    @JvmStatic
    fun x(x1: Float, y1: Float, x2: Float, y2: Float): PathBuilder {
        // Both points are absolute, unlike c, whose line is relative.
        return PathBuilder().moveTo(x1, y1).lineTo(x2, y2)
    }

    /**
     * Works like e but sets the popup content instead of the title; expression is not read.
     */
    @JvmStatic
    fun y(activity: FragmentActivity, resId: Int, expression: String, popup: AlertPopup): AlertPopup =
        popup.content(activity.getString(resId))

    @JvmStatic
    fun z(builder: PathBuilder, x1: Float, y1: Float, x2: Float, y2: Float): List<PathNode> {
        // Draws absolute lines through both points, then close adds a line back to where the
        // subpath started.
        builder.lineTo(x1, y1)
        builder.lineTo(x2, y2)
        builder.close()
        return builder.getNodes()
    }
}
