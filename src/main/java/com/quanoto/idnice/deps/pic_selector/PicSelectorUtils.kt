/*
 * Builds a PictureSelector gallery request limited to images and loads its thumbnails through a
 * private Glide-backed ImageEngine. choosePhotoOriginal passes a limit of one to
 * chooseMultiplePhotoOriginal, which sets the selector up step by step; forResult then opens it,
 * and the picks reach the caller's listener. GlideEngine holds no state, so each load starts a new
 * Glide request for the given context.
 */
package com.quanoto.idnice.deps.pic_selector

import android.content.Context
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.engine.ImageEngine
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener

/**
 * Opens the gallery of PictureSelector for original images; the result goes to the caller's listener.
 */
object PicSelectorUtils {

    fun choosePhotoOriginal(activity: FragmentActivity, onResultCallback: OnResultCallbackListener<LocalMedia>) {
        // A limit of 1 makes the multi-pick path a single pick, with nothing preselected.
        chooseMultiplePhotoOriginal(activity, 1, onResultCallback)
    }

    fun chooseMultiplePhotoOriginal(
        activity: FragmentActivity,
        maxNum: Int,
        onResultCallback: OnResultCallbackListener<LocalMedia>,
        selected: List<LocalMedia>? = null
    ) {
        // A null selected list becomes empty, so the gallery opens with nothing checked; otherwise
        // the passed media start checked.
        PictureSelector.create(activity)
            .openGallery(SelectMimeType.ofImage())
            .setImageEngine(GlideEngine)
            .setMaxSelectNum(maxNum)
            .isOriginalControl(true)
            .setSelectedData(selected ?: emptyList())
            .forResult(onResultCallback)
    }

    private object GlideEngine : ImageEngine {
        override fun loadImage(context: Context, url: String, imageView: ImageView) {
            Glide.with(context).load(url).into(imageView)
        }

        override fun loadImage(context: Context, imageView: ImageView, url: String, maxWidth: Int, maxHeight: Int) {
            // Unlike the plain loadImage above, override sizes the decoded image to maxWidth by
            // maxHeight.
            Glide.with(context).load(url).override(maxWidth, maxHeight).into(imageView)
        }

        override fun loadAlbumCover(context: Context, url: String, imageView: ImageView) {
            Glide.with(context).load(url).centerCrop().into(imageView)
        }

        override fun loadGridImage(context: Context, url: String, imageView: ImageView) {
            Glide.with(context).load(url).centerCrop().into(imageView)
        }

        override fun pauseRequests(context: Context) {
            // Pausing and resuming act on every Glide request tied to that context.
            Glide.with(context).pauseRequests()
        }

        override fun resumeRequests(context: Context) {
            Glide.with(context).resumeRequests()
        }
    }
}
