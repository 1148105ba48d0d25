package com.quanoto.idnice.infra.common.utils

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import java.io.File

object FileUtils {
    /**
     * A readable file path for [uri]: a file Uri's own path, else the content copied into the
     * cache folder under its display name. Null when it can't be read.
     */
    @JvmStatic
    fun getFilePathByContentResolver(context: Context, uri: Uri): String? {
        if (uri.scheme == "file") return uri.path
        return try {
            var name = "file_${System.currentTimeMillis()}"
            context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
                if (it.moveToFirst() && !it.isNull(0)) {
                    val display = File(it.getString(0)).name
                    if (display.isNotEmpty() && display != "." && display != "..") name = display
                }
            }
            val file = File(context.cacheDir, name)
            context.contentResolver.openInputStream(uri)?.use { input ->
                file.outputStream().use { input.copyTo(it) }
            } ?: return null
            file.absolutePath
        } catch (e: Exception) {
            null
        }
    }
}
