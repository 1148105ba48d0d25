/*
 * Detects the on-screen keyboard by comparing the window's visible display frame with the root
 * view's height on every global layout pass. It resizes this layout's height to the visible area
 * and reports show and hide transitions to registered listeners. A gap larger than 15% of the root
 * height counts as shown. The layout listener is registered on construction and on attach, and
 * removed on detach; the addLayoutListener flag stops a double registration when both happen.
 */
package com.quanoto.idnice.infra.base.ui.components

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.ViewTreeObserver

import androidx.constraintlayout.widget.ConstraintLayout

import java.util.ArrayList

class KeyboardConstraintLayout : ConstraintLayout {
    private val listeners: MutableList<KeyboardConstraintListener> = ArrayList()

    /**
     * Holds the last state reported to listeners. The guards below compare against it so that each
     * transition is reported exactly once.
     */
    private var keyboardShow: Boolean = false
    /**
     * Holds the last seen bottom of the visible frame; it starts at 0 so the first layout pass is
     * always processed.
     */
    private var bottom = 0
    private var addLayoutListener = false

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context,
        attrs,
        defStyleAttr) {
        init()
    }

    constructor(context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int) : super(context,
        attrs,
        defStyleAttr,
        defStyleRes) {
        init()
    }

    /**
     * Idempotent: the flag makes repeated calls from the constructor and from onAttachedToWindow
     * add the listener only once.
     */
    private fun init() {
        if (!addLayoutListener) {
            viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
            addLayoutListener = true
        }
    }

    /**
     * Secondary-constructor bodies run after all property initializers, so this is already set
     * when init() registers it.
     */
    private val globalLayoutListener =
        ViewTreeObserver.OnGlobalLayoutListener { this.possiblyResize() }

    /**
     * Tell us whether the virtual keyboard is shown
     *
     * The definition of the virtual keyboard being shown:
     * when the height difference is more than 15% of the root view height
     */
    fun isKeyboardShow(): Boolean {
        return keyboardShow
    }


    /**
     * add the a KeyboardConstraintListener
     *
     * @param listener
     */
    fun addKeyboardConstraintListener(listener: KeyboardConstraintListener) {
        // Duplicates are rejected by equals, so a listener added twice is notified once.
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    /**
     * remove the a KeyboardConstraintListener
     * @param listener
     */
    fun removeKeyboardConstraintListener(listener: KeyboardConstraintListener) {
        listeners.remove(listener)
    }

    override fun onDetachedFromWindow() {
        val observer = viewTreeObserver
        observer.removeOnGlobalLayoutListener(globalLayoutListener)
        addLayoutListener = false // 更新
        super.onDetachedFromWindow()
    }

    override fun onAttachedToWindow() {
        init()
        super.onAttachedToWindow()
    }

    private fun notifyKeyboardStateChange(shown: Boolean, height: Int) {
        for (keyboardConstraintListener in listeners) {
            keyboardConstraintListener.onKeyboardStateChange(shown, height)
        }
    }

    private fun onKeyboardHeightHide(height: Int) {
        if (!keyboardShow) {
            return
        }
        keyboardShow = false
        notifyKeyboardStateChange(keyboardShow, height)
    }

    private fun onKeyboardHeightShow(height: Int) {
        if (keyboardShow) {
            return
        }

        keyboardShow = true
        notifyKeyboardStateChange(keyboardShow, height)
    }

    /**
     * Example: with a root height of 2000 and a visible bottom of 1200, the difference is 800,
     * which exceeds 300 (15%), so the keyboard counts as shown and the height becomes 1200.
     */
    private fun possiblyResize() {
        val outRect = Rect()
        getWindowVisibleDisplayFrame(outRect)
        // Assigning layoutParams triggers another layout pass and another call here. Skipping an
        // unchanged bottom ends that cycle.
        if (bottom != outRect.bottom) {
            bottom = outRect.bottom

            val rootView = rootView
            val screenHeight = rootView.height
            val heightDifference = screenHeight - outRect.bottom

            // 调整主视图的高度
            val params = layoutParams
            params.height = screenHeight - heightDifference
            if (heightDifference > (screenHeight * 0.15)) {
                // 键盘已显示
                onKeyboardHeightShow(heightDifference)
            } else {
                onKeyboardHeightHide(heightDifference)
            }

            this.layoutParams = params
        }
    }
}
