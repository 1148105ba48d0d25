package com.quanoto.idnice.infra.glide.listener

import android.graphics.Bitmap

/** Hears the end of [com.quanoto.idnice.infra.glide.ImageLoadUtil.getBitmap]. */
interface OnDownloadPicListener {
    fun onFail()
    fun onSuccess(bitmap: Bitmap)
}
