/*
 * Stacks an image above a text in a vertical, centered layout, as a bottom-bar tab. setImgRes
 * stores a normal and a selected drawable id, and setSelectedState picks which one is shown;
 * updateIcon runs after each change, so the order of those two calls does not matter. setShowMode
 * hides the icon or the text.
 */
package com.quanoto.idnice.infra.base.ui.components

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.quanoto.idnice.infra.base.ui.R

/**
 * An icon above a text (a bottom-bar tab): the icon switches between its normal and selected
 * image with the selected state.
 */
class IconTextLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Fixed ids from the module's resources let other code find the icon and text views inside the
     * layout.
     */
    private val icon = ImageView(context).apply { id = R.id.IconTextLayout_icon }
    private val textView = TextView(context).apply { id = R.id.IconTextLayout_text }
    @DrawableRes private var normalRes = 0
    @DrawableRes private var selectedRes = 0
    private var selectedState = false

    var text: CharSequence?
        get() = textView.text
        set(value) {
            textView.text = value
        }

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        addView(icon)
        addView(textView)
    }

    fun setImgRes(@DrawableRes normal: Int, @DrawableRes selected: Int) {
        normalRes = normal
        selectedRes = selected
        updateIcon()
    }

    fun setLayoutColorResource(@ColorRes color: Int) {
        textView.setTextColor(ContextCompat.getColor(context, color))
    }

    fun setSelectedState(selected: Boolean) {
        selectedState = selected
        // Selecting the layout also passes the selected state to its child views, so a selector
        // text color follows it.
        isSelected = selected
        updateIcon()
    }

    /** 0 shows icon and text, 1 the icon only, 2 the text only. */
    fun setShowMode(mode: Int) {
        // Any mode other than 1 or 2 shows both views, as 0 does.
        icon.visibility = if (mode == 2) GONE else VISIBLE
        textView.visibility = if (mode == 1) GONE else VISIBLE
    }

    private fun updateIcon() {
        val res = if (selectedState) selectedRes else normalRes
        // An id of 0 means no image was set for that state, so the current image stays as it is.
        if (res != 0) icon.setImageResource(res)
    }
}
