/*
 * Turns a laid-out view into an ARGB_8888 bitmap and writes bitmaps to the shared Pictures
 * collection. From Android 10 the save goes through MediaStore and returns the content URI as
 * text. On earlier versions it writes a file straight into the public Pictures folder and returns
 * its absolute path. Any exception during saving gives null.
 */
package com.quanoto.idnice.infra.common.utils

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import java.io.File
import java.io.FileOutputStream

object BitmapUtils {

    /** Draws [view] into a bitmap of its size; null when it has no size yet. */
    @JvmStatic
    fun createBitmapFromView(view: View): Bitmap? {
        // A view that has not been laid out yet has width or height 0.
        if (view.width <= 0 || view.height <= 0) return null
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap
    }

    /** Saves [bitmap] in the gallery's Pictures folder as [fileName]; gives where it went, or null. */
    @JvmStatic
    fun saveImageToGallery(context: Context, bitmap: Bitmap, fileName: String, format: Bitmap.CompressFormat): String? {
        // Only PNG gets its own extension; every other format is named .jpg.
        val ext = if (format == Bitmap.CompressFormat.PNG) "png" else "jpg"
        val name = "$fileName.$ext"
        return try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val values = ContentValues().apply {
                    put(MediaStore.Images.Media.DISPLAY_NAME, name)
                    // The replace turns "image/jpg" into the standard "image/jpeg" and leaves
                    // "image/png" unchanged.
                    put(MediaStore.Images.Media.MIME_TYPE, "image/$ext".replace("jpg", "jpeg"))
                    put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
                }
                // A null URI from insert ends the save with null.
                val uri = context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return null
                // use closes the stream after compressing at quality 100. A null stream returns
                // null.
                context.contentResolver.openOutputStream(uri)?.use { bitmap.compress(format, 100, it) } ?: return null
                uri.toString()
            } else {
                // mkdirs creates the Pictures folder if it is missing. Writing here needs external
                // storage write permission on these versions; without it, the exception path
                // returns null.
                val dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).apply { mkdirs() }
                val file = File(dir, name)
                FileOutputStream(file).use { bitmap.compress(format, 100, it) }
                file.absolutePath
            }
        } catch (e: Exception) {
            null
        }
    }
}
