/*
 * Extension functions and private helpers for Android views: click throttling and double-tap
 * detection, visibility switches, soft-keyboard control, window-inset queries, gradient and span
 * text styling, hit-testing, and animated collapse and expand. expand is the most involved path:
 * it fixes a start size, makes the view visible, then in a posted task picks a target size and
 * animates the layout params toward it. The target comes from expandSize, from an ImageView
 * drawable's aspect ratio via the private calculate helpers, or from measuring the content.
 * lastClickTime is the only top-level mutable state, and every clickNoRepeat listener reads and
 * writes it.
 */
package com.quanoto.idnice.infra.common.kts

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.LinearGradient
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ImageSpan
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.widget.ImageViewCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.lifecycle.setViewTreeViewModelStoreOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.savedstate.SavedStateRegistryOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner

import com.quanoto.idnice.infra.log.KLLog

// Shared by every view that uses clickNoRepeat
var lastClickTime: Long = 0

/**
 * Clicks are throttled against the shared lastClickTime, so a tap on one view also blocks taps on
 * other throttled views. With the default 500 ms, accepted clicks at 1000 and then 1300 drop the
 * second (300 < 500), while a click at 1500 passes. Only accepted clicks move the timestamp, so
 * the window always counts from the last click that ran.
 */
fun View.clickNoRepeat(intervalTime: Long = 500, action: (View) -> Unit) {
    setOnClickListener {
        val currentTime = System.currentTimeMillis()

        // The 0L check lets the very first click through, whatever the clock reads.
        if (lastClickTime == 0L || currentTime - lastClickTime >= intervalTime) {
            lastClickTime = currentTime
            action(it)
        }
    }
}


@SuppressLint("ClickableViewAccessibility")
fun View.setOnDoubleClickListener(onDoubleClick: (x: Float, y: Float) -> Unit) {
    // Create a gesture detector for double tap
    val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDoubleTap(e: MotionEvent): Boolean {
            // Notify the caller of the double tap
            onDoubleClick(e.x, e.y)
            return true
        }
    })

    // Returning the detector's result lets unconsumed events reach the view's own touch handling,
    // so ordinary clicks still work when no double tap is recognised.
    setOnTouchListener { view, event ->
        gestureDetector.onTouchEvent(event)
    }

    // This listener receives the detector's double-tap callbacks. Returning false for in-gesture
    // events and confirmed single taps leaves those unconsumed.
    gestureDetector.setOnDoubleTapListener(object : GestureDetector.OnDoubleTapListener {
        override fun onDoubleTap(e: MotionEvent): Boolean {
            // Notify the caller of the double tap
            onDoubleClick(e.x, e.y)
            return true
        }

        override fun onDoubleTapEvent(e: MotionEvent): Boolean {
            return false
        }

        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            return false
        }
    })
}

/**
 * The gradient is stored on the paint, so it stays until the shader is replaced. Its horizontal
 * length is the width of the whole text measured as a single line. Its vertical length is the
 * laid-out height, or the measured height before layout, and both are 0 before the first measure.
 */
fun TextView.setLinearGradientColor(
    @ColorInt startColor: Int,
    @ColorInt endColor: Int,
    isHorizontal: Boolean = true
) {
    // 获取文本宽度（用于水平渐变）
    val textWidth = paint.measureText(text.toString())
    // 获取文本高度（垂直渐变时可以使用）
    val textHeight = if (height > 0) height else measuredHeight

    // 创建线性渐变对象
    val gradient = LinearGradient(
        0f, // 起始点x坐标
        0f, // 起始点y坐标
        if (isHorizontal) textWidth else 0f, // 结束点x坐标
        if (isHorizontal) 0f else textHeight.toFloat(), // 结束点y坐标
        startColor, // 起始颜色
        endColor, // 结束颜色
        Shader.TileMode.CLAMP // 边缘处理模式
    )

    paint.shader = gradient
    invalidate() // 重绘视图
}


/**
 * DrawableCompat.wrap may return a different object than the receiver, and the tint is set on that
 * wrapper, so callers must use the returned drawable.
 */
fun Drawable.tint(@ColorInt tintColor: Int): Drawable {
    val wrappedDrawable = DrawableCompat.wrap(this)
    DrawableCompat.setTint(wrappedDrawable, tintColor)
    return wrappedDrawable
}


fun RecyclerView.scrollToTop() {
    this.smoothScrollToPosition(0)
}

/**
 * INVISIBLE keeps the view's space in the layout, unlike visibleOrGone below.
 */
fun View.visibleOrInVisible(visible: Boolean) {
    this.visibility = if (visible) View.VISIBLE else View.INVISIBLE
}

fun View.visibleOrGone(visible: Boolean) {
    this.visibility = if (visible) View.VISIBLE else View.GONE
}


/**
 * Only afterTextChanged is forwarded. The other two callbacks are left empty.
 */
fun TextView.onAfterTextChanged(listener: (Editable) -> Unit) {
    addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(sequence: Editable) {
            listener(sequence)
        }

        override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
        }

        override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
        }
    })
}


/**
 * The animation runs from the current measuredHeight down to 0, writing layoutParams.height on
 * each frame and reporting each value to updateSize. For example, a 300 px view steps through
 * values from 300 to 0 over 500 ms and becomes GONE on the frame that reaches 0. The height is
 * left at 0 afterwards, so expand, not a plain visibility change, is needed to bring the view
 * back.
 */
fun View.collapse(duration: Long = 500, updateSize: ((Int) -> Unit)? = null) {
    // An already gone view is not animated, so updateSize is not called.
    if (visibility == View.GONE) {
        return
    }

    ValueAnimator.ofInt(measuredHeight, 0).apply {
        this.duration = duration
        addUpdateListener { valueAnimator ->
            val height = valueAnimator.animatedValue as Int
            layoutParams = layoutParams.apply {
                this.height = height
            }
            KLLog.d("View.collapse:----------updateSize>> $height")
            updateSize?.invoke(height)
            if (height == 0) {
                visibility = View.GONE
            }
        }
        start()
    }
}



/**
 * When expandSize is null, the size goes back to WRAP_CONTENT at the end, so the view can follow
 * later content changes. A fixed expandSize stays as an exact size. The alpha also fades to 1 over
 * the same duration.
 */
fun View.expand(
    duration: Long = 500,
    initSize: Int? = null,
    expandSize: Int? = null,
    orientation: Orientation = Orientation.VERTICAL,
    endCallback: (() -> Unit)? = null
) {
    // A gone view starts expanding from 0
    var about = if (isGone) {
        0
    } else {
        // A visible or invisible view starts from its current laid-out size along the chosen axis.
        if (orientation == Orientation.VERTICAL) {
            height
        } else {
            width
        }
    }

    // initSize takes precedence over both starting cases above.
    if (initSize != null) {
        about = initSize
        KLLog.d("View.expand:----------initSize>> $initSize")
    }


    // The start size is written before the view is made visible, so the first layout pass shows it
    // at that size rather than at its previous size.
    layoutParams = layoutParams.apply {
        when (orientation) {
            Orientation.VERTICAL -> {
                this.height = about
            }
            Orientation.HORIZONTAL -> {
                this.width = about
            }
        }
    }
    visibility = View.VISIBLE


    // The target is computed in a posted task, after the start size has been applied and the view
    // is visible.
    this.post {
        val target = if (expandSize == null) {
            when (this) {
                is ImageView -> {
                    if (orientation == Orientation.VERTICAL) {
                        // An ImageView's target comes from its drawable's aspect ratio and the
                        // view's current width or height, not from measuring.
                        calculateImageViewDisplayHeight(this)
                    } else {
                        calculateImageViewDisplayWidth(this)
                    }
                }
                else -> {
                    // For vertical expansion the width is held at the current width and the height
                    // is left unbounded, so measuredHeight becomes the full content height.
                    // Horizontal expansion mirrors this with the height held.
                    measure(
                        View.MeasureSpec.makeMeasureSpec(
                            if (orientation == Orientation.VERTICAL) this.width else 0,
                            if (orientation == Orientation.VERTICAL) View.MeasureSpec.EXACTLY else View.MeasureSpec.UNSPECIFIED
                        ),
                        View.MeasureSpec.makeMeasureSpec(
                            if (orientation == Orientation.VERTICAL) 0 else height,
                            if (orientation == Orientation.VERTICAL) View.MeasureSpec.UNSPECIFIED else View.MeasureSpec.EXACTLY
                        ),
                    )
                    if (orientation == Orientation.VERTICAL) measuredHeight else measuredWidth
                }
            }
        } else {
            expandSize
        }
        KLLog.d("View.expand:----------target>> ${if (orientation == Orientation.VERTICAL) "Height" else "Width"}:---------$target")

        // The animation runs from the start size to the target and writes only the chosen axis on
        // each frame.
        ValueAnimator.ofInt(about, target).apply {
            addUpdateListener { valueAnimator ->
                when (orientation) {
                    Orientation.VERTICAL -> {
                        val height = valueAnimator.animatedValue as Int
                        layoutParams = layoutParams.apply {
                            this.height = height
                        }

                    }
                    Orientation.HORIZONTAL -> {
                        val width = valueAnimator.animatedValue as Int
                        layoutParams = layoutParams.apply {
                            this.width = width
                        }
                    }
                }
            }
            this.duration = duration
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    // A fixed expandSize is left as the exact final size, and only the measured
                    // case returns to WRAP_CONTENT.
                    if (expandSize == null) {
                        layoutParams = layoutParams.apply {
                            when (orientation) {
                                Orientation.VERTICAL -> {
                                    this.height = ViewGroup.LayoutParams.WRAP_CONTENT
                                }
                                Orientation.HORIZONTAL -> {
                                    this.width = ViewGroup.LayoutParams.WRAP_CONTENT
                                }
                            }
                        }
                    }
                    endCallback?.invoke()
                }
            })
            start()
        }

        animate().alpha(1f).setDuration(duration).start()
    }
}




/**
 * INVISIBLE counts as neither visible nor gone for these two properties.
 */
val View.isVisible: Boolean
    get() = visibility == View.VISIBLE

val View.isGone: Boolean
    get() = visibility == View.GONE

/**
 * Each of these three skips the write when the view is already in the requested state.
 */
fun View.invisible() {
    if (visibility == View.INVISIBLE) return
    visibility = View.INVISIBLE
}

fun View.visible() {
    if (visibility == View.VISIBLE) return
    visibility = View.VISIBLE
}
fun View.gone() {
    if (visibility == View.GONE) return
    visibility = View.GONE
}


fun EditText.showKeyboard() {
    visibility = View.VISIBLE
    requestFocus()

    val inputMethodManager =
        context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // SHOW_IMPLICIT asks for the keyboard as a request not made explicitly by the user, after
    // focus has moved here.
    inputMethodManager.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}

fun RecyclerView.scrollToBottom() {
    KLLog.d("isAttachedToWindow:------------${this.isAttachedToWindow}")
    if (this.isAttachedToWindow) {
        // Int.MAX_VALUE asks the list to scroll as far as it can, which ends at the last item.
        this.scrollBy(0, Int.MAX_VALUE)
    } else {
        // A detached view queues the posted task and runs it once the view is attached.
        this.post {
            KLLog.d("isAttachedToWindow:------------scrollToBottom")
            this.scrollBy(0, Int.MAX_VALUE)
        }
    }
}

/**
 * The callback runs synchronously when root insets are already known. Otherwise it runs once, on
 * the next inset dispatch that requestApplyInsets triggers. The temporary listener replaces any
 * inset listener already set on this view and is then cleared to null.
 */
fun View.getSystemBarsInfoAsync(callback: (SystemBarsInfo) -> Unit) {
    if (ViewCompat.getRootWindowInsets(this) != null) {
        callback(getSystemBarsInfo())
        return
    }
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, windowInset ->
        val systemBars = windowInset.getInsets(WindowInsetsCompat.Type.systemBars())
        callback(SystemBarsInfo(systemBars.top, systemBars.bottom, systemBars))
        ViewCompat.setOnApplyWindowInsetsListener(view, null)

        // The insets are returned unconsumed, so child views still receive them.
        windowInset
    }

    requestApplyInsets()
}

fun View.getSystemBarsInfo(): SystemBarsInfo {
    ViewCompat.getRootWindowInsets(this)?.let {
        val systemBars = it.getInsets(WindowInsetsCompat.Type.systemBars())
        return SystemBarsInfo(systemBars.top, systemBars.bottom, systemBars)
    }
    // Without root insets (for example, when the view is not attached), both values are 0.
    return SystemBarsInfo(0, 0)
}

/**
 * Both getters read the combined system-bars insets, top for this one and bottom for the next, and
 * return 0 when the view has no root insets yet.
 */
fun View.getStatusBarHeight(): Int = ViewCompat.getRootWindowInsets(this)
    ?.getInsets(WindowInsetsCompat.Type.systemBars())?.top ?: 0

fun View.getNavigationBarHeight(): Int = ViewCompat.getRootWindowInsets(this)
    ?.getInsets(WindowInsetsCompat.Type.systemBars())?.bottom ?: 0

/**
 * The context must implement all three owner interfaces, or the matching cast throws
 * ClassCastException. With a null receiver the safe calls skip their arguments, so no cast runs.
 */
fun View?.fixTree(context: Context) {
    this?.setViewTreeLifecycleOwner(context as LifecycleOwner)
    this?.setViewTreeViewModelStoreOwner(context as ViewModelStoreOwner)
    this?.setViewTreeSavedStateRegistryOwner(context as SavedStateRegistryOwner)
}


/**
 * With no focused view the decor view is used, so a window token is still available for hiding the
 * keyboard. Any exception is logged and not rethrown.
 */
fun Activity.hideKeyboardCompletely() {
    try {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

        // 获取当前获得焦点的View
        val currentFocusView = currentFocus ?: window.decorView

        // 隐藏软键盘
        imm.hideSoftInputFromWindow(currentFocusView.windowToken, 0)

        // 清除焦点
        currentFocusView.clearFocus()

        // 重置窗口软键盘模式
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
    } catch (e: Exception) {
        KLLog.e("Keyboard", "Failed to hide keyboard", e)
    }
}

/**
 * 判断点击位置是否在指定View之外
 * @param event MotionEvent 用户的点击事件
 * @return Boolean 如果点击位置在View之外返回true，否则返回false
 */
fun View.isViewOutOfBounds(event: MotionEvent?): Boolean {
    // A null event is treated as inside the view.
    if (event == null) return false

    // The event's x and y are compared with window coordinates, so the event must be in window
    // coordinates, as in an Activity's dispatchTouchEvent.
    val x = event.x.toInt()
    val y = event.y.toInt()

    // 获取View在窗口中的位置
    val location = IntArray(2)
    getLocationInWindow(location)

    // 获取View的边界
    val left = location[0]
    val top = location[1]
    val right = left + width
    val bottom = top + height

    // 判断点击位置是否在View之外
    return x < left || y < top || x > right || y > bottom
}


fun View.showSoftInput() {
    val imm =
        this.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    this.requestFocus()
    imm.showSoftInput(this, 0)
}

fun View.hideSoftInput() {
    val imm =
        this.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(this.windowToken, 0)
}

/**
 * The color is a resource id, resolved through the context. setTintColor below takes an already
 * resolved color int.
 */
fun ImageView.setTint(@ColorRes color: Int) {
    ImageViewCompat.setImageTintList(
        this,
        ColorStateList.valueOf(ContextCompat.getColor(context, color))
    )
}

fun ImageView.setTintColor(colorInt: Int) {
    ImageViewCompat.setImageTintList(this, ColorStateList.valueOf(colorInt))
}

fun TextView.setSpannablePrompt(
    prompt: String,
    iconResId: Int,
    clickListener: View.OnClickListener,
    textColorResId: Int,
) {
    // Two trailing spaces are added: the last one is replaced by the icon and the one before it
    // widens the tap target.
    val text = "$prompt  "

    val ss = SpannableString(text)

    // ImageSpan draws the drawable at its bounds, so the bounds are set to the drawable's minimum
    // size. The !! throws if the resource cannot be loaded.
    val drawable = ContextCompat.getDrawable(context, iconResId)!!
    drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
    val imageSpan = ImageSpan(drawable)

    // For prompt "Hi", the text is "Hi  " (length 4): the icon covers [3, 4) and the clickable
    // span covers [2, 4), so the prompt words themselves are not clickable.
    ss.setSpan(imageSpan, text.length - 1, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

    val clickableSpan = object : ClickableSpan() {
        override fun onClick(widget: View) {
            clickListener.onClick(widget)
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.isUnderlineText = false
            ds.color = ContextCompat.getColor(this@setSpannablePrompt.context, textColorResId)
        }
    }

    ss.setSpan(
        clickableSpan,
        text.length - 2,
        text.length,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
    )

    this.text = ss
    // ClickableSpan only receives taps when the TextView uses LinkMovementMethod.
    this.movementMethod = LinkMovementMethod.getInstance()
}

/**
 *  透明 -> 不透明
 */
fun View.showAlphaAnimator(duration: Long = 300) {
    // 创建透明度渐变动画
    val alphaAnimator = ValueAnimator.ofFloat(0.1f, 1f).apply {
        // The fade starts at 0.1 rather than 0, so the view appears at 0.1 alpha on the first
        // frame.
        addUpdateListener { valueAnimator ->
            alpha = valueAnimator.animatedValue as Float
        }
        setDuration(duration)
    }

    // 开始动画
    alphaAnimator.start()
}

/**
 * The walk starts at the receiver and climbs the view hierarchy. It returns the content
 * FrameLayout if one is found on the way. Otherwise fallback is overwritten on each match, so the
 * outermost FrameLayout is returned, or null if there is none.
 */
fun View.findSuitableParent(): ViewGroup? {
    var view: View? = this
    var fallback: ViewGroup? = null
    do {
        if (view is FrameLayout) {
            if (view.id == android.R.id.content) {
                // We've hit the decor content view, so use it.
                return view
            } else {
                // It's not the content view but we'll use it as our fallback
                fallback = view
            }
        }

        if (view != null) {
            // Crawl up the view hierarchy
            val parent = view.parent
            // The walk stops at a parent that is not a View, such as the window root.
            view = if (parent is View) parent else null
        }
    } while (view != null)

    // No content view found, so fall back to the outermost FrameLayout
    return fallback
}

/**
 * Children are checked in index order and the first hit wins. The search then descends into that
 * child and returns the deepest hit, or the child itself when nothing inside it is hit. Visibility
 * is not checked. Raw screen coordinates are used, matching getLocationOnScreen in the helper.
 */
fun View.findChildHitByPosition(event: MotionEvent): View? {
    // A non-group receiver returns null, which ends the recursion and makes the caller return the
    // child itself.
    if (this !is ViewGroup) return null
    for (index in 0 until this.childCount) {
        val child = this.getChildAt(index)
        val isHitByPosition = isTouchPointInView(child, event.rawX, event.rawY)
        if (isHitByPosition) {
            return child.findChildHitByPosition(event) ?: child
        }
    }
    return null
}

private fun isTouchPointInView(view: View, x: Float, y: Float): Boolean {
    val locationOnScreen = IntArray(2)
    view.getLocationOnScreen(locationOnScreen)
    val viewMinX = locationOnScreen[0]
    val viewMinY = locationOnScreen[1]
    val viewMaxX = view.width + viewMinX
    val viewMaxY = view.height + viewMinY
    // All four edges are inclusive.
    return x >= viewMinX && x <= viewMaxX && y >= viewMinY && y <= viewMaxY
}

/**
 * These two return 0 when the parent is not a View.
 */
private fun parentWidth(v: View): Int = if (v.parent is View) (v.parent as View).width else 0

private fun parentHeight(v: View): Int = if (v.parent is View) (v.parent as View).height else 0

private fun View.getOnClickListener(): View.OnClickListener? {
    return null
}

/**
 * The height scales the drawable's intrinsic height by viewWidth / intrinsicWidth. For a 200x100
 * drawable in a 600 px wide view, the ratio is 3, giving 300. It returns 0 with no drawable or a
 * non-positive intrinsic size.
 */
private fun calculateImageViewDisplayHeight(imageView: ImageView): Int {
    val drawable = imageView.drawable ?: return 0
    val originalWidth = drawable.intrinsicWidth
    val originalHeight = drawable.intrinsicHeight

    if (originalWidth <= 0 || originalHeight <= 0) return 0

    val imageViewWidth = if (imageView.width > 0) imageView.width else imageView.measuredWidth
    // With no width yet, the view is measured at most as wide as its parent, and that measured
    // height is returned instead of a computed one.
    if (imageViewWidth <= 0) {
        // Width not known yet: measure against the parent's width
        imageView.measure(
            View.MeasureSpec.makeMeasureSpec(parentWidth(imageView), View.MeasureSpec.AT_MOST),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        return imageView.measuredHeight
    }

    return when (imageView.scaleType) {
        ImageView.ScaleType.FIT_START, ImageView.ScaleType.FIT_CENTER, ImageView.ScaleType.FIT_END, ImageView.ScaleType.CENTER_INSIDE, ImageView.ScaleType.CENTER_CROP -> {
            val ratio = imageViewWidth.toFloat() / originalWidth
            (originalHeight * ratio).toInt()
        }

        // FIT_XY stretches the image to fill the view, so the current height is returned
        // unchanged.
        ImageView.ScaleType.FIT_XY -> imageView.height
        else -> (originalHeight * (imageViewWidth.toFloat() / originalWidth)).toInt()
    }
}

/**
 * This mirrors the height calculation on the other axis. A 200x100 drawable in a 300 px tall view
 * gives ratio 3, so the width is 600.
 */
private fun calculateImageViewDisplayWidth(imageView: ImageView): Int {
    val drawable = imageView.drawable ?: return 0
    val originalWidth = drawable.intrinsicWidth
    val originalHeight = drawable.intrinsicHeight

    if (originalWidth <= 0 || originalHeight <= 0) return 0

    val imageViewHeight = if (imageView.height > 0) imageView.height else imageView.measuredHeight
    // With no height yet, the view is measured at most as tall as its parent, and that measured
    // width is returned.
    if (imageViewHeight <= 0) {
        // Height not known yet: measure against the parent's height
        imageView.measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(parentHeight(imageView), View.MeasureSpec.AT_MOST)
        )
        return imageView.measuredWidth
    }

    return when (imageView.scaleType) {
        ImageView.ScaleType.FIT_START, ImageView.ScaleType.FIT_CENTER, ImageView.ScaleType.FIT_END, ImageView.ScaleType.CENTER_INSIDE, ImageView.ScaleType.CENTER_CROP -> {
            val ratio = imageViewHeight.toFloat() / originalHeight
            (originalWidth * ratio).toInt()
        }

        // FIT_XY returns the current width unchanged.
        ImageView.ScaleType.FIT_XY -> imageView.width
        else -> (originalWidth * (imageViewHeight.toFloat() / originalHeight)).toInt()
    }
}
