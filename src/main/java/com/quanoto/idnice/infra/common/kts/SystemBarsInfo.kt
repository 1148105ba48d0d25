package com.quanoto.idnice.infra.common.kts

import androidx.core.graphics.Insets

/** Heights of the status bar (top) and the navigation bar (bottom) in px, and the insets they came from. */
data class SystemBarsInfo(
    val statusBarHeight: Int,
    val navigationBarHeight: Int,
    val insets: Insets? = null
)
