/*
 * Streams a URL to a file on disk, reports percentage progress on the main thread, and deletes the
 * partial file before rethrowing on any failure.
 */
package com.quanoto.idnice.infra.common.utils

import com.quanoto.idnice.infra.log.KLLog
import java.io.BufferedInputStream
import java.io.File
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// 使用 URLConnection 下载
suspend fun downloadFileByURLConnection(
    downloadManagerUtil: DownloadManagerUtil,
    url: String,
    destinationPath:String,
    onProgress: (Int) -> Unit
):String {
    try {
        val urlObj = URL(url)
        val connection = urlObj.openConnection()
        // contentLength is -1 when the server sends no length, which turns off progress reporting
        // below.
        val fileSize = connection.contentLength.toLong()

        // The body is read from the same connection that supplied fileSize.
        connection.getInputStream().use { input ->
            val bufferedInput = BufferedInputStream(input)
            val file = File(destinationPath)
            // The result of mkdirs is not checked, so a missing directory only shows up when the
            // output stream opens.
            file.parentFile?.mkdirs()

            file.outputStream().use { output ->
                val buffer = ByteArray(8192)
                var bytesRead: Int
                var totalBytesRead = 0L

                while ((bufferedInput.read(buffer).also { bytesRead = it }) != -1) {
                    output.write(buffer, 0, bytesRead)
                    totalBytesRead += bytesRead

                    // 更新进度
                    if (fileSize > 0) {
                        // Multiplies before dividing so Long math keeps precision: 1,500 of 6,000
                        // bytes gives 25.
                        val progress = (totalBytesRead * 100 / fileSize).toInt()
                        // Switches to the main dispatcher for each buffer, so onProgress runs on
                        // the main thread.
                        withContext(Dispatchers.Main) {
                            reportDownloadProgress(onProgress, progress)
                        }
                    }
                }
            }
        }
        // The returned path comes from downloadManagerUtil, not from destinationPath.
        return downloadManagerUtil.downloadAbsolutePath
    } catch (e: Exception) {
        KLLog.e("Download","下载失败: ${e.message}")
        // 清理失败文件
        val file = File(destinationPath)
        if (file.exists()) {
            file.delete()
        }
        throw e
    }
}
