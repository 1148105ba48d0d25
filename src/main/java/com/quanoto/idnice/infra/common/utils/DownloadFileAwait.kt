/*
 * Awaits a download result and hands it to a listener, turning failures into an error callback.
 */
package com.quanoto.idnice.infra.common.utils

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive

/**
 * 等待下载结果并通知监听器
 */
suspend fun downloadFileAwait(
    deferred: Deferred<String>,
    listener: DownloadManagerUtil.DownloadListener
) {
    // Failures go to onError; cancellation of the calling coroutine propagates.
    try {
        val result = deferred.await()
        listener.onDownloadComplete(result)
    } catch (e: Exception) {
        // Rethrows if this coroutine was cancelled, so cancellation is not reported as a download
        // error.
        currentCoroutineContext().ensureActive()
        listener.onError(e.message ?: "下载失败")
    }
}
