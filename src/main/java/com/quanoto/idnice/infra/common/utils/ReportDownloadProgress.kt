/*
 * Clamps progress to 0–100 before the callback; the log line shows the unclamped value.
 */
package com.quanoto.idnice.infra.common.utils

import com.quanoto.idnice.infra.log.KLLog

suspend fun reportDownloadProgress(
    onProgress: (Int) -> Unit,
    progress: Int
) {
    val clampedProgress = progress.coerceIn(0, 100)
    onProgress(clampedProgress)
    KLLog.d("Download","下载进度:----------->> ${progress}%")
}
