/*
 * Turns a content Uri into an immutable FileInfo record. fromUri queries the ContentResolver and
 * reads only the first row, taking the display name and size from OpenableColumns, the MIME type
 * from the resolver, a lowercase extension derived from the name, and a file path from FileUtils.
 * An empty or null cursor, or any exception thrown on the way, gives null instead of a record.
 */
package com.quanoto.idnice.infra.common.helper.filepicker

import android.annotation.SuppressLint
import android.content.ContentResolver
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.OpenableColumns
import com.quanoto.idnice.infra.common.utils.FileUtils

/**
 * size is 0 when the provider reports no SIZE column, and mimeType, extension and absolutePath may
 * each be null.
 */
data class FileInfo(
    val uri: Uri,
    val displayName: String,
    val size: Long,
    val mimeType: String?,
    val extension: String?,
    val absolutePath: String? = null,
) {
    companion object {
        @SuppressLint("Range")
        fun fromUri(context: Context, uri: Uri): FileInfo? {
            // Every failure, including a failed query or column read, is printed and turned into
            // null rather than thrown to the caller.
            return try {
                val contentResolver: ContentResolver = context.contentResolver
                val cursor: Cursor? = contentResolver.query(uri, null, null, null, null)

                // Because use is inline, the return inside it leaves fromUri directly, and the
                // cursor is still closed first.
                cursor?.use {
                    if (it.moveToFirst()) {
                        // The name falls back to the Uri's last path segment and then to
                        // "unknown", so it is never null here.
                        val displayName = it.getString(it.getColumnIndex(OpenableColumns.DISPLAY_NAME))
                            ?: uri.lastPathSegment ?: "unknown"
                        val sizeIndex = it.getColumnIndex(OpenableColumns.SIZE)
                        // getColumnIndex returns -1 when the column is absent, so the size falls
                        // back to 0L.
                        val size = if (sizeIndex != -1) it.getLong(sizeIndex) else 0L

                        val mimeType = contentResolver.getType(uri)
                        val extension = getFileExtension(displayName)
                        val absolutePath = FileUtils.getFilePathByContentResolver(context, uri)
                        return FileInfo(
                            uri = uri,
                            displayName = displayName,
                            size = size,
                            mimeType = mimeType,
                            extension = extension,
                            absolutePath = absolutePath
                        )
                    }
                }
                null
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }

        /**
         * Examples: "Photo.JPG" gives "jpg", "a.tar.gz" gives "gz", and both "README" and "notes."
         * give null.
         */
        private fun getFileExtension(fileName: String?): String? {
            if (fileName.isNullOrEmpty()) return null
            val lastDotIndex = fileName.lastIndexOf('.')
            return if (lastDotIndex != -1 && lastDotIndex < fileName.length - 1) {
                fileName.substring(lastDotIndex + 1).lowercase()
            } else {
                null
            }
        }
    }
}
