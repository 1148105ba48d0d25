package com.quanoto.idnice.infra.base.ui.components

/**
 * ## Specification:
 * - Mô tả [Interface] chuẩn để lắng nghe sự khác nhau của chiều cao màn hình
 * when the virtual keyboard is shown or hidden
 */
interface KeyboardConstraintListener {
    /**
     * Callback be invoked by KeyboardConstraintLayout when the virtual keyboard is shown or hidden
     *
     * @param isShown Tell us whether the virtual keyboard is shown, when the height difference is more than 15% of the root view height
     * @param offsetH The height difference of keyboard
     */
    fun onKeyboardStateChange(isShown: Boolean, offsetH: Int)
}
