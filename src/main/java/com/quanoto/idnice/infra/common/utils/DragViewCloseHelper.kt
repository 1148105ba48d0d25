package com.quanoto.idnice.infra.common.utils

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.Window
import kotlin.math.abs
import kotlin.math.max

/**
 * Drag down to close: watches the activity's touches; a downward drag moves and shrinks the child
 * view and fades the parent's background; let go beyond a quarter of the parent's height it closes,
 * else the view springs back.
 */
class DragViewCloseHelper(private val activity: Activity) {

    interface DragCloseListener {
        /** True keeps the gesture for the content (e.g. a zoomed photo). */
        fun intercept(): Boolean
        fun dragStart()
        fun dragging(percent: Float)
        fun dragCancel()
        /** [right]: the drag went far enough and the screen should close. */
        fun dragClose(right: Boolean)
    }

    interface ClickListener {
        fun onClick(view: View?, flag: Boolean)
    }

    private var parentView: View? = null
    private var childView: View? = null
    private var dragCloseListener: DragCloseListener? = null
    private var clickListener: ClickListener? = null
    private var shareElementMode = false
    private val touchSlop = ViewConfiguration.get(activity).scaledTouchSlop
    private var downX = 0f
    private var downY = 0f
    private var dragging = false
    private var ignoring = false

    fun setShareElementMode(shareElementMode: Boolean) {
        this.shareElementMode = shareElementMode
    }

    fun setDragCloseListener(listener: DragCloseListener?) {
        dragCloseListener = listener
    }

    fun setClickListener(listener: ClickListener?) {
        clickListener = listener
    }

    /** [parent] fades as [child] is dragged; the activity's touches are watched from now on. */
    fun setDragCloseViews(parent: View, child: View) {
        parentView = parent
        childView = child
        val window = activity.window ?: return
        val original = window.callback
        window.callback = object : Window.Callback by original {
            override fun dispatchTouchEvent(event: MotionEvent): Boolean =
                handleEvent(event) || original.dispatchTouchEvent(event)
        }
    }

    /** True when the event belongs to a drag (and the content must not see it). */
    fun handleEvent(event: MotionEvent): Boolean {
        val child = childView ?: return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.rawX
                downY = event.rawY
                dragging = false
                ignoring = dragCloseListener?.intercept() == true
            }
            MotionEvent.ACTION_POINTER_DOWN -> if (!dragging) ignoring = true
            MotionEvent.ACTION_MOVE -> {
                if (ignoring) return false
                val dy = event.rawY - downY
                val dx = event.rawX - downX
                if (!dragging && dy > touchSlop && dy > abs(dx)) {
                    dragging = true
                    val cancel = MotionEvent.obtain(event)
                    cancel.action = MotionEvent.ACTION_CANCEL
                    activity.window?.superDispatchTouchEvent(cancel)
                    cancel.recycle()
                    dragCloseListener?.dragStart()
                }
                if (dragging) {
                    val percent = (max(dy, 0f) / maxDistance()).coerceIn(0f, 1f)
                    child.translationX = dx
                    child.translationY = max(dy, 0f)
                    child.scaleX = 1f - percent / 2
                    child.scaleY = 1f - percent / 2
                    setBackgroundAlpha(1f - percent)
                    dragCloseListener?.dragging(percent)
                    return true
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (!dragging) {
                    if (!ignoring && event.actionMasked == MotionEvent.ACTION_UP &&
                        abs(event.rawX - downX) < touchSlop && abs(event.rawY - downY) < touchSlop
                    ) clickListener?.onClick(child, false)
                    return false
                }
                dragging = false
                if (event.rawY - downY > maxDistance() / 4) {
                    // In share-element mode the view stays where it is for the return transition.
                    if (!shareElementMode) setBackgroundAlpha(0f)
                    dragCloseListener?.dragClose(true)
                } else {
                    child.animate().translationX(0f).translationY(0f).scaleX(1f).scaleY(1f).setDuration(200).start()
                    setBackgroundAlpha(1f)
                    dragCloseListener?.dragCancel()
                }
                return true
            }
        }
        return false
    }

    private fun maxDistance(): Float = max(parentView?.height ?: 0, 1).toFloat()

    private fun setBackgroundAlpha(alpha: Float) {
        (parentView?.background as? ColorDrawable)?.mutate()?.alpha = (alpha * 255).toInt()
    }
}
