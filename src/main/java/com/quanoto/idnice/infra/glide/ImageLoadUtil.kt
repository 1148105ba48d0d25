package com.quanoto.idnice.infra.glide

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.quanoto.idnice.infra.common.App
import com.quanoto.idnice.infra.common.utils.dp2px
import com.quanoto.idnice.infra.glide.listener.OnDownloadPicListener

/** Image loading through Glide: a URL, a file path, a Uri or a drawable id into an ImageView. */
object ImageLoadUtil {

    /** Loads [url] into [imageView] with the default placeholder; [originalSize] keeps the image's own size (long images). */
    @JvmStatic
    @JvmOverloads
    fun loadImage(url: Any?, imageView: ImageView, originalSize: Boolean = false) {
        var request = Glide.with(imageView).load(url)
            .placeholder(R.drawable.bg_default_placeholder).error(R.drawable.bg_default_placeholder)
        if (originalSize) request = request.override(Target.SIZE_ORIGINAL)
        request.into(imageView)
    }

    /** Loads [url] into [imageView] with [placeholder] shown while loading and on failure. */
    @JvmStatic
    @JvmOverloads
    fun loadImage(context: Context, url: Any?, imageView: ImageView, placeholder: Int = R.drawable.bg_default_placeholder) {
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder).into(imageView)
    }

    /** Loads [url] centre-cropped with corners of [radius] dp. */
    @JvmStatic
    fun loadRoundCornerImage(context: Context?, url: Any?, imageView: ImageView, radius: Int) {
        val ctx = context ?: imageView.context
        Glide.with(ctx).load(url).transform(CenterCrop(), RoundedCorners(dp2px(radius).coerceAtLeast(1)))
            .placeholder(R.drawable.bg_default_placeholder).error(R.drawable.bg_default_placeholder)
            .into(imageView)
    }

    /** Fetches [url] as a full-size bitmap; [listener] hears it on the main thread. */
    @JvmStatic
    fun getBitmap(context: Context, url: String?, listener: OnDownloadPicListener) {
        Glide.with(context).asBitmap().load(url).into(object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                listener.onSuccess(resource)
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {
                listener.onFail()
            }

            override fun onLoadCleared(placeholder: Drawable?) {}
        })
    }

    /** True when the path (less any query) names a .gif file. */
    @JvmStatic
    fun isGifByPath(path: String?): Boolean =
        path?.substringBefore('?')?.endsWith(".gif", ignoreCase = true) == true

    @JvmStatic
    fun loadGif(context: Context, url: String?, imageView: ImageView) {
        Glide.with(context).asGif().load(url).into(imageView)
    }
}

/** Size of the thumbnail that a WeChat share carries (its limit is 32 KB). */
private const val THUMB_SIZE = 150

/** Fetches [url] as a small thumbnail bitmap, blocking: call it off the main thread. Null on failure. */
fun glideWithThumbBitmap(url: String): Bitmap? = try {
    Glide.with(App.context).asBitmap().load(url).centerCrop().submit(THUMB_SIZE, THUMB_SIZE).get()
} catch (e: Exception) {
    null
}
