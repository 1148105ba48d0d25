/*
 * Item data per popup entry: a platform key, a display label and a drawable icon.
 */
package com.quanoto.idnice.ui.widdget.dialog.share

import androidx.annotation.DrawableRes

class ShareItemBean(
    val plat: String,
    val name: String,
    @DrawableRes val icResId: Int
)
