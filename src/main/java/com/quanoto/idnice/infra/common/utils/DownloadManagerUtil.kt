/*
 * A single shared instance, built lazily from the application context, picks a destination from
 * the file type and an optional subfolder and records it in downloadAbsolutePath. downloadFile
 * runs the transfer on IOScope and posts progress and results to the listener through a
 * main-looper Handler. For images it requests a media scan and leaves completion to the scan
 * listener. The instance holds one path, listener and progress value at a time, and each download
 * replaces them when it starts.
 */
package com.quanoto.idnice.infra.common.utils

import android.annotation.SuppressLint
import android.app.DownloadManager
import android.content.Context
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Environment
import android.os.Handler
import android.os.Looper
import com.quanoto.idnice.infra.common.kts.IOScope
import com.quanoto.idnice.infra.log.KLLog
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/**
 * Downloads a URL to a file: pictures and documents to the public folders (pictures are then
 * scanned into the gallery), private files to the app's external files folder. The listener hears
 * progress, the saved path or the error on the main thread.
 */
class DownloadManagerUtil private constructor(private val context: Context) {

    /**
     * The type chooses both the destination folder and the fallback extension in generateName.
     */
    enum class FileType { IMAGE, DOCUMENT, DOWNLOAD, PRIVATE_EXTERNAL }

    interface DownloadListener {
        fun onDownloadComplete(filePath: String?)
        fun onError(message: String)
        fun onProgress(progress: Int)
    }

    /** Path of the latest download. */
    @Volatile
    var downloadAbsolutePath: String = ""

    @Volatile
    private var listener: DownloadListener? = null

    @Volatile
    private var progress = 0

    private val mainHandler = Handler(Looper.getMainLooper())

    /** The URL's file name (less any query), else a time-stamped name with the type's extension. */
    fun generateName(fileType: FileType, url: String?): String {
        // The query is cut before the last path segment is taken, e.g. ".../files/report.pdf?v=2"
        // gives "report.pdf".
        val last = url?.substringBefore('?')?.substringAfterLast('/').orEmpty()
        // Any name with a dot is kept as it is, whatever the file type. A null URL or a segment
        // without a dot falls through to a generated name.
        if (last.contains('.')) return last
        val ext = when (fileType) {
            FileType.IMAGE -> ".jpg"
            FileType.DOCUMENT -> ".pdf"
            FileType.DOWNLOAD -> ".apk"
            FileType.PRIVATE_EXTERNAL -> ".glb"
        }
        // An IMAGE with no usable name becomes "IdNice_" plus the current epoch milliseconds plus
        // ".jpg".
        return "IdNice_${System.currentTimeMillis()}$ext"
    }

    fun getDestinationPath(fileName: String, fileType: FileType, subDir: String?): String {
        val base = when (fileType) {
            FileType.IMAGE -> Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
            FileType.DOCUMENT -> Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS)
            FileType.DOWNLOAD -> Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
            // If external storage is unavailable, getExternalFilesDir returns null and the
            // internal files folder is used instead.
            FileType.PRIVATE_EXTERNAL -> context.getExternalFilesDir(null) ?: context.filesDir
        }
        // This only builds the path; nothing here creates the folders.
        val dir = if (subDir.isNullOrEmpty()) base else File(base, subDir)
        return File(dir, fileName).absolutePath
    }

    /** Downloads [url] to [fileName] under the type's folder and [customFolder]; [listener] hears the end. */
    fun downloadFile(url: String?, fileName: String, fileType: FileType, customFolder: String?, listener: DownloadListener?) {
        // An empty URL reports its error at once on the caller's thread, without posting.
        if (url.isNullOrEmpty()) {
            listener?.onError("下载地址为空")
            return
        }
        val path = getDestinationPath(fileName, fileType, customFolder)
        // The path and listener are stored before the coroutine starts, so they are already
        // replaced when downloadFile returns.
        downloadAbsolutePath = path
        this.listener = listener
        IOScope.launch {
            try {
                // Each progress value from the transfer is stored and then posted to the listener
                // on the main thread.
                downloadFileByURLConnection(this@DownloadManagerUtil, url, path) { p ->
                    progress = p
                    mainHandler.post { listener?.onProgress(p) }
                }
                // For images, completion is not posted here; the scan listener handles it.
                if (fileType == FileType.IMAGE) {
                    MediaScannerConnection.scanFile(context, arrayOf(path), null, DownloadScanListener(listener, this@DownloadManagerUtil))
                } else {
                    mainHandler.post { listener?.onDownloadComplete(path) }
                }
            } catch (e: Exception) {
                // Any exception from the transfer or the scan request ends here and is passed on
                // through the main handler. No completion is posted in that case.
                mainHandler.post(DownloadCallbackRunnable(listener, e, 3))
            }
        }
    }

    /** Downloads [fileUrl] in [scope] on the IO dispatcher; the Deferred gives the saved path. */
    fun downloadFileByURLConnection(
        scope: CoroutineScope,
        fileUrl: String,
        fileName: String,
        fileType: FileType,
        subDir: String?,
        onProgress: (Int) -> Unit
    ): Deferred<String> = scope.async(Dispatchers.IO) {
        // Unlike downloadFile, this leaves the listener and stored progress untouched and does not
        // move onProgress to the main thread.
        val path = getDestinationPath(fileName, fileType, subDir)
        downloadAbsolutePath = path
        downloadFileByURLConnection(this@DownloadManagerUtil, fileUrl, path, onProgress)
    }

    /** Posts the download's state to its listener on the main thread. */
    class DownloadProgressObserver {
        /**
         * These call the stored listener directly, on whatever thread calls them, using the fields
         * of the latest download.
         */
        companion object {
            @JvmStatic
            fun postProgressUpdate(manager: DownloadManagerUtil) {
                manager.listener?.onProgress(manager.progress)
            }

            @JvmStatic
            fun postDownloadFinished(manager: DownloadManagerUtil) {
                notifyDownloadSuccess(manager.listener, manager)
            }

            @JvmStatic
            fun postDownloadError(manager: DownloadManagerUtil, e: Exception) {
                notifyDownloadFailed(manager.listener, e)
            }
        }
    }

    companion object {
        /**
         * The volatile field and the second null check inside synchronized make concurrent first
         * calls share one instance.
         */
        @SuppressLint("StaticFieldLeak")
        @Volatile
        private var instance: DownloadManagerUtil? = null

        @JvmStatic
        fun getInstance(context: Context): DownloadManagerUtil =
            instance ?: synchronized(this) {
                // The application context is stored rather than the given context, so no activity
                // is kept alive by the instance.
                instance ?: DownloadManagerUtil(context.applicationContext ?: context).also { instance = it }
            }

        @JvmStatic
        fun notifyDownloadSuccess(listener: DownloadListener?, manager: DownloadManagerUtil) {
            listener?.onDownloadComplete(manager.downloadAbsolutePath)
        }

        @JvmStatic
        fun notifyDownloadProgress(listener: DownloadListener?, progress: String) {
            // Non-numeric text counts as 0, e.g. "45" gives 45 and "abc" gives 0.
            listener?.onProgress(progress.toIntOrNull() ?: 0)
        }

        @JvmStatic
        fun notifyDownloadFailed(listener: DownloadListener?, e: Exception) {
            KLLog.e("Download", "下载失败: ${e.message}")
            // An exception with no message gets the generic failure text.
            listener?.onError(e.message ?: "下载失败")
        }

        /** After the gallery scan the listener hears the scanned path, on the main thread. */
        @JvmStatic
        fun onMediaScanCompleted(manager: DownloadManagerUtil, listener: DownloadListener?, path: String?, uri: Uri?) {
            KLLog.d("Download", "扫描完成: $path $uri")
            // Posting makes the listener run on the main thread, whatever thread calls this; the
            // path may be null.
            manager.mainHandler.post { listener?.onDownloadComplete(path) }
        }

        /** A readable text for a system DownloadManager status. */
        @JvmStatic
        fun handleDownloadStatus(status: Int): String = when (status) {
            // Any status not listed below maps to the unknown-state text.
            DownloadManager.STATUS_PENDING -> "等待下载"
            DownloadManager.STATUS_RUNNING -> "下载中"
            DownloadManager.STATUS_PAUSED -> "下载暂停"
            DownloadManager.STATUS_SUCCESSFUL -> "下载完成"
            DownloadManager.STATUS_FAILED -> "下载失败"
            else -> "未知状态"
        }
    }
}
