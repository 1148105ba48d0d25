/*
 * Draws a custom on/off toggle made of a rounded track, a rounded thumb with a drop shadow, and an
 * optional text label on the side the thumb has left. Sizes, colors, corner radii, border and
 * animation settings are read from styled XML attributes in parseAttributes, with dp defaults.
 * Setters can change them later; each updates the matching Paint and redraws. A tap or setChecked
 * flips isChecked, then animateSwitch either animates or snaps thumbPosition and
 * currentTrackColor, and the change listener receives the new state. onDraw reads only these
 * fields, so every state change must update thumbPosition, currentTrackColor and trackPaint before
 * invalidating.
 */
package com.quanoto.idnice.infra.base.ui.components

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import com.quanoto.idnice.infra.base.ui.R
import com.quanoto.idnice.infra.common.utils.dp2px
import com.quanoto.idnice.infra.common.utils.sp2px

import kotlin.math.min

class KLSwitch
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr) {

    // Fallback values used when an XML attribute is absent: sizes are dp counts converted to
    // pixels with dpToPx or dp2px, and DEFAULT_ANIMATION_DURATION is in milliseconds because it
    // feeds ValueAnimator.duration.
    companion object {
        private const val DEFAULT_WIDTH = 60
        private const val DEFAULT_HEIGHT = 34
        private const val DEFAULT_THUMB_RADIUS = 17
        private val DEFAULT_ON_COLOR = Color.parseColor("#4CAF50")
        private val DEFAULT_OFF_COLOR = Color.parseColor("#E0E0E0")
        private val DEFAULT_BORDER_COLOR = Color.parseColor("#BDBDBD")
        private const val DEFAULT_THUMB_COLOR = Color.WHITE
        private const val DEFAULT_BORDER_WIDTH = 2
        private const val DEFAULT_ANIMATION_DURATION = 250
        private const val DEFAULT_TRACK_HEIGHT = 34
        private const val DEFAULT_TRACK_WIDTH = 60
        private const val DEFAULT_TRACK_CORNER = 17f
        private const val DEFAULT_THUMB_CORNER = 17f
    }

    // Tạo hàm riêng để xử lý animation
    private fun onThumbAnimationUpdate(animator: ValueAnimator) {
        // The thumb animator is built with ofFloat, so the animated value is the thumb's left x in
        // pixels; invalidating on each frame makes onDraw move the thumb.
        thumbPosition = animator.animatedValue as Float
        invalidate()
    }

    // The color animator is built with ofArgb, so the value is a packed ARGB Int. There is no
    // invalidate here, because the thumb animator playing alongside redraws each frame.
    private fun onTrackColorAnimationUpdate(animator: ValueAnimator) {
        currentTrackColor = animator.animatedValue as Int
        trackPaint.color = currentTrackColor
    }

    // Các thuộc tính animation
    private var thumbPosition = 0f
    // Holds the running thumb-plus-color animation so that a new switch can cancel it. Cancelling
    // leaves thumbPosition and currentTrackColor at their mid-animation values, and the next
    // animation starts from those values.
    private var animatorSet: AnimatorSet? = null
    private var enableAnimation = true
    private var animationDuration = DEFAULT_ANIMATION_DURATION

    private var enableBorder = false
    // Receives the new checked state after a tap, or after setChecked actually changes it; it is
    // not called when setChecked is given the current value.
    var onCheckedChangeListener: ((Boolean) -> Unit)? = null

    private var trackHeight: Int = 0
    private var trackWidth: Int = 0
    // Pixel radii passed as both the x and y radius to drawRoundRect; a radius of half the height
    // gives fully rounded ends.
    private var trackCornerRadius: Float = 0f
    private var thumbCornerRadius: Float = 0f

    // Only redraws, because no position depends on the corner radius.
    fun setTrackCornerRadius(radius: Float) {
        trackCornerRadius = radius
        invalidate()
    }

    fun setThumbCornerRadius(radius: Float) {
        thumbCornerRadius = radius
        invalidate()
    }

    // Moves the switch to the state already stored in isChecked: it animates when enableAnimation
    // is set and snaps otherwise. The caller must flip isChecked first.
    private fun animateSwitch() {
        if (!enableAnimation) {
            // Nếu không bật animation, chỉ cập nhật trực tiếp
            updateThumbPosition()
            currentTrackColor = if (isChecked) onColor else offColor
            trackPaint.color = currentTrackColor
            invalidate()
            return
        }

        // Stops any animation still running so two animators never write thumbPosition at once. A
        // quick second tap therefore reverses from the current mid-way point.
        animatorSet?.cancel()

        val startPosition = thumbPosition
        // Example with widthSize 120, thumbRadius 34 and borderWidth 4 px: the checked end is 120
        // - 68 - 8 = 44 and the unchecked end is 8. These values must match updateThumbPosition so
        // that animated and snapped positions agree.
        val endPosition =
            if (isChecked) widthSize.toFloat() - (thumbRadius * 2) - (borderWidth * 2) else (borderWidth * 2).toFloat()

        val thumbAnimator =
            ValueAnimator.ofFloat(startPosition, endPosition).apply {
                duration = animationDuration.toLong()
                addUpdateListener { onThumbAnimationUpdate(it) }
            }

        // Starts from currentTrackColor rather than from the opposite state's color, so a reversal
        // mid-way continues from the blended color without a jump.
        val colorAnimator =
            ValueAnimator.ofArgb(currentTrackColor, if (isChecked) onColor else offColor).apply {
                duration = animationDuration.toLong()
                addUpdateListener { onTrackColorAnimationUpdate(it) }
            }

        // playTogether starts both animators at the same moment with the same duration, so the
        // color blend tracks the thumb's travel.
        animatorSet =
            AnimatorSet().apply {
                playTogether(thumbAnimator, colorAnimator)
                start()
            }
    }

    // Truncates toward zero; for example, 17 dp at density 2.625 gives 44.625, which is stored as
    // 44.
    private fun dpToPx(dp: Int): Int = (dp * resources.displayMetrics.density).toInt()

    // Assigning this property directly changes only the flag, with no redraw, animation or
    // listener call; setChecked and toggle handle those.
    var isChecked = false

    // onTouchEvent checks both this flag and View.isEnabled, and the setter keeps them equal. The
    // alpha of 0.5 dims the whole view while disabled.
    var isEnabledSwitch = true
        set(value) {
            field = value
            alpha = if (value) 1f else 0.5f // Visual feedback khi disabled
            isEnabled = value // Sync với View.isEnabled
        }
    // An empty label is treated as absent, so onDraw draws nothing for it.
    private var onLabel = ""
    private var offLabel = ""

    // Các thuộc tính có thể tùy chỉnh
    private var onColor = DEFAULT_ON_COLOR

    private var offColor = DEFAULT_OFF_COLOR
    private var borderColor = DEFAULT_BORDER_COLOR
    private var thumbColor = DEFAULT_THUMB_COLOR
    private var borderWidth = DEFAULT_BORDER_WIDTH.toFloat()
    // Half the thumb's side length in pixels; thumb rectangles and resting positions all use
    // thumbRadius * 2.
    private var thumbRadius = DEFAULT_THUMB_RADIUS.toFloat()

    // Màu hiện tại của track
    private var currentTrackColor = offColor

    // Các biến lưu giá trị đo kích thước
    private var widthSize: Int = dpToPx(DEFAULT_WIDTH)

    // Together with widthSize, this is the pixel size used both by onMeasure and for every drawing
    // coordinate; parseAttributes replaces both with ks_width and ks_height when those are set.
    private var heightSize: Int = dpToPx(DEFAULT_HEIGHT)

    // Paint đối tượng
    private val trackPaint =
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL // Fill toàn bộ track
        }

    private val thumbPaint =
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL // Fill toàn bộ thumb
        }

    private val borderPaint =
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE // Chỉ vẽ border
        }
    // Centered alignment makes the x passed to drawText the middle of the text rather than its
    // left edge.
    private var labelPaint =
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            textSize = sp2px(12).toFloat()
            textAlign = Paint.Align.CENTER
        }

    // Runs after the property initializers above it, so the paints already exist. The order
    // matters: initPaint and updateThumbPosition both read values that parseAttributes has just
    // set.
    init {
        parseAttributes(attrs, defStyleAttr)
        initPaint()

        // Khởi tạo vị trí ban đầu của thumb
        updateThumbPosition()
    }

    // Copies the parsed values into the paints, because the paints were created before parsing
    // with no colors or stroke width.
    private fun initPaint() {
        // Khởi tạo màu ban đầu
        trackPaint.color = currentTrackColor
        thumbPaint.color = thumbColor
        borderPaint.color = borderColor
        borderPaint.strokeWidth = borderWidth
    }

    private fun parseAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        // Merges attributes from the XML tag with those from the theme style named by
        // defStyleAttr. The tag wins when both set a value.
        val typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.KLSwitch, defStyleAttr, 0)
        try {
            // Các thuộc tính cơ bản
            isChecked = typedArray.getBoolean(R.styleable.KLSwitch_ks_checked, false)
            // orEmpty turns a missing label into an empty string, which onDraw skips.
            onLabel = typedArray.getString(R.styleable.KLSwitch_ks_label_on).orEmpty()
            offLabel = typedArray.getString(R.styleable.KLSwitch_ks_label_off).orEmpty()

            // Đọc kích thước từ attrs.xml
            widthSize =
                typedArray.getDimensionPixelSize(
                    R.styleable.KLSwitch_ks_width,
                    dpToPx(DEFAULT_WIDTH)
                )
            heightSize =
                typedArray.getDimensionPixelSize(
                    R.styleable.KLSwitch_ks_height,
                    dpToPx(DEFAULT_HEIGHT)
                )
            thumbRadius =
                typedArray
                    .getDimensionPixelSize(
                        R.styleable.KLSwitch_ks_thumb_radius,
                        dpToPx(DEFAULT_THUMB_RADIUS)
                    )
                    .toFloat()

            // Đọc kích thước track và bo góc từ attrs.xml
            trackHeight =
                typedArray.getDimensionPixelSize(
                    R.styleable.KLSwitch_ks_track_height,
                    dpToPx(DEFAULT_TRACK_HEIGHT)
                )
            trackWidth =
                typedArray.getDimensionPixelSize(
                    R.styleable.KLSwitch_ks_track_width,
                    dpToPx(DEFAULT_TRACK_WIDTH)
                )
            // getDimension keeps fractional pixels for the radii, while the sizes above use
            // getDimensionPixelSize, which returns whole pixels.
            trackCornerRadius =
                typedArray.getDimension(
                    R.styleable.KLSwitch_ks_track_corner_radius,
                    dp2px(DEFAULT_TRACK_CORNER)
                )
            thumbCornerRadius =
                typedArray.getDimension(
                    R.styleable.KLSwitch_ks_thumb_corner_radius,
                    dp2px(DEFAULT_THUMB_CORNER)
                )

            // Đọc thuộc tính animation
            animationDuration =
                typedArray.getInt(
                    R.styleable.KLSwitch_ks_animation_duration,
                    DEFAULT_ANIMATION_DURATION
                )
            enableAnimation = typedArray.getBoolean(R.styleable.KLSwitch_ks_enable_animation, true)

            // Đọc các thuộc tính border
            enableBorder = typedArray.getBoolean(R.styleable.KLSwitch_ks_enable_border, false)
            borderWidth =
                typedArray.getDimension(
                    R.styleable.KLSwitch_ks_border_width,
                    dpToPx(DEFAULT_BORDER_WIDTH).toFloat()
                )

            // Đọc các màu
            onColor = typedArray.getColor(R.styleable.KLSwitch_ks_on_color, DEFAULT_ON_COLOR)
            offColor = typedArray.getColor(R.styleable.KLSwitch_ks_off_color, DEFAULT_OFF_COLOR)
            thumbColor =
                typedArray.getColor(R.styleable.KLSwitch_ks_thumb_color, DEFAULT_THUMB_COLOR)
            // After the colors are read, currentTrackColor is recomputed, because its initializer
            // ran earlier with the default off color.
            borderColor =
                typedArray.getColor(R.styleable.KLSwitch_ks_border_color, DEFAULT_BORDER_COLOR)

            // Cập nhật currentTrackColor
            currentTrackColor = if (isChecked) onColor else offColor
        } finally {
            // Recycling inside finally returns the TypedArray even if reading an attribute throws.
            typedArray.recycle()
        }
    }

    // The shadow layer is cleared right after this draw, so any later use of thumbPaint draws
    // without a shadow.
    private fun drawShadow(canvas: Canvas, thumbRect: RectF) {
        // Vẽ bóng đổ
        thumbPaint.setShadowLayer(8f, 0f, 2f, Color.argb(100, 0, 0, 0))
        canvas.drawRoundRect(thumbRect, thumbCornerRadius, thumbCornerRadius, thumbPaint)
        thumbPaint.clearShadowLayer()
    }

    // Order: flip the state, start the animation from the new value, tell the listener, then
    // request a redraw. The listener therefore sees the new value while the thumb is still moving.
    private fun toggle() {
        isChecked = !isChecked
        animateSwitch()
        onCheckedChangeListener?.invoke(isChecked)
        invalidate()
    }

    // Snaps the thumb to its resting x for the current state, using the same formulas as
    // endPosition in animateSwitch.
    private fun updateThumbPosition() {
        thumbPosition =
            if (isChecked) {
                widthSize.toFloat() - (thumbRadius * 2) - (borderWidth * 2)
            } else {
                (borderWidth * 2)
            }
    }

    // The track is inset by borderWidth so that the border stroke, which is centered on the path,
    // stays inside the view. With widthSize 120 and border 4, the track spans 4..116 and the
    // stroke spans 2..118. The thumb is centered vertically: with heightSize 68 and thumbRadius
    // 34, it spans 0..68.
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Vẽ track (sử dụng border width làm padding)
        val trackRect =
            RectF(
                borderWidth,
                borderWidth,
                widthSize - borderWidth,
                heightSize - borderWidth
            )

        // Vẽ track và border
        canvas.drawRoundRect(trackRect, trackCornerRadius, trackCornerRadius, trackPaint)
        if (enableBorder) {
            canvas.drawRoundRect(trackRect, trackCornerRadius, trackCornerRadius, borderPaint)
        }

        // Vẽ thumb với vị trí mới
        val thumbRect =
            RectF(
                thumbPosition,
                (heightSize - (thumbRadius * 2)) / 2,
                thumbPosition + (thumbRadius * 2),
                (heightSize + (thumbRadius * 2)) / 2
            )

        // Vẽ bo tròn toàn diện cho thumb
        canvas.drawRoundRect(thumbRect, thumbCornerRadius, thumbCornerRadius, thumbPaint)
        canvas.drawRoundRect(thumbRect, thumbCornerRadius, thumbCornerRadius, thumbPaint)
        // Vẽ bóng cho thumb
        drawShadow(canvas, thumbRect)

        val metrics = labelPaint.fontMetrics
        // ascent is negative, so this centers the text vertically. For example, with ascent -28,
        // descent 8 and heightSize 68, the baseline is 34 - (-20)/2 = 44.
        val baseline = heightSize / 2f - (metrics.ascent + metrics.descent) / 2

        // When checked, the thumb sits on the right, so the on label is centered at x =
        // thumbRadius on the left.
        if (onLabel.isNotEmpty() && isChecked) {
            labelPaint.color = if (isChecked) Color.WHITE else Color.GRAY
            canvas.drawText(onLabel, thumbRadius, baseline, labelPaint)
        }
        // When unchecked, the thumb sits on the left, so the off label is centered thumbRadius in
        // from the right edge.
        if (offLabel.isNotEmpty() && !isChecked) {
            labelPaint.color = if (!isChecked) Color.WHITE else Color.GRAY
            canvas.drawText(offLabel, widthSize - thumbRadius, baseline, labelPaint)
        }
    }

    // EXACTLY uses the parent's size, AT_MOST caps the preferred size, and UNSPECIFIED uses it
    // directly. For example, AT_MOST 100 with widthSize 120 measures 100 px wide.
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val widthSizeSpec = MeasureSpec.getSize(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val heightSizeSpec = MeasureSpec.getSize(heightMeasureSpec)

        val measuredWidth =
            when (widthMode) {
                MeasureSpec.EXACTLY -> widthSizeSpec
                MeasureSpec.AT_MOST -> min(widthSize, widthSizeSpec)
                else -> widthSize
            }

        val measuredHeight =
            when (heightMode) {
                MeasureSpec.EXACTLY -> heightSizeSpec
                MeasureSpec.AT_MOST -> min(heightSize, heightSizeSpec)
                else -> heightSize
            }

        // Drawing and thumb positions keep using widthSize and heightSize, not the size measured
        // here.
        setMeasuredDimension(measuredWidth, measuredHeight)
    }

    // Resets the thumb to its resting x for the current state; the formula uses widthSize, not the
    // new w.
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateThumbPosition()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Returning false while disabled lets the parent handle the touch.
        if (!isEnabledSwitch || !isEnabled) return false

        when (event.action) {
            // Every ACTION_UP toggles, wherever the finger lifts inside the gesture.
            MotionEvent.ACTION_UP -> toggle()
        }
        // Returning true for ACTION_DOWN as well is what makes the view receive the later
        // ACTION_UP.
        return true
    }

    // Các phương thức public để tùy chỉnh
    fun setChecked(checked: Boolean, withAnimation: Boolean = true) {
        // Setting the current value does nothing, so the listener never fires for a repeated
        // value.
        if (isChecked != checked) {
            isChecked = checked
            if (withAnimation) {
                animateSwitch() // Chỉ animate khi withAnimation = true
            } else {
                // Cancels first so that a running animation cannot overwrite the snapped position
                // on its next frame.
                animatorSet?.cancel()
                updateThumbPosition()
                currentTrackColor = if (isChecked) onColor else offColor
                trackPaint.color = currentTrackColor
                invalidate()
            }
            onCheckedChangeListener?.invoke(isChecked)
        }
    }

    fun setCheckedChangeListener(listener: (Boolean) -> Unit) {
        onCheckedChangeListener = listener
    }

    // Phương thức để bật/tắt animation
    fun setEnableAnimation(enable: Boolean) {
        // Takes effect at the next switch; a running animation is not affected.
        enableAnimation = enable
    }

    // Phương thức để tùy chỉnh thời gian animation
    fun setAnimationDuration(duration: Int) {
        // Only animations started after this call use the new duration.
        animationDuration = duration
    }

    // Phương thức để bật/tắt border
    fun setEnableBorder(enable: Boolean) {
        enableBorder = enable
        invalidate()
    }

    // Phương thức để tùy chỉnh border color
    fun setBorderColor(color: Int) {
        borderColor = color
        borderPaint.color = color
        invalidate()
    }

    // Phương thức để tùy chỉnh border width
    fun setBorderWidth(width: Float) {
        // Resting thumb positions depend on borderWidth, so the position is recomputed before
        // redrawing.
        borderWidth = width
        borderPaint.strokeWidth = width
        updateThumbPosition()
        invalidate()
    }

    // Phương thức để tùy chỉnh thumb radius
    fun setThumbRadius(radius: Float) {
        // The checked resting position depends on thumbRadius, so the position is recomputed.
        thumbRadius = radius
        updateThumbPosition()
        requestLayout() // Đảm bảo layout được cập nhật khi đổi kích thước
        invalidate()
    }

    // Các phương thức public để tùy chỉnh màu
    fun setOnColor(color: Int) {
        // The new color is shown immediately only when checked; otherwise it is used the next time
        // the switch turns on.
        onColor = color
        if (isChecked) {
            currentTrackColor = color
            trackPaint.color = color
            invalidate()
        }
    }

    // The new color is shown immediately only when unchecked; otherwise it is used the next time
    // the switch turns off.
    fun setOffColor(color: Int) {
        offColor = color
        if (!isChecked) {
            currentTrackColor = color
            trackPaint.color = color
            invalidate()
        }
    }

    fun setThumbColor(color: Int) {
        thumbColor = color
        thumbPaint.color = color
        invalidate()
    }
}
