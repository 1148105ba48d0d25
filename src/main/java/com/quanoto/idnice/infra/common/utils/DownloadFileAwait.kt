package com.quanoto.idnice.infra.common.utils

import kotlinx.coroutines.Deferred

/**
 * 等待下载结果并通知监听器
 */
suspend fun downloadFileAwait(
    deferred: Deferred<String>,
    listener: DownloadManagerUtil.DownloadListener
) {
    // Any exception, including cancellation, goes to onError instead of propagating.
    try {
        val result = deferred.await()
        listener.onDownloadComplete(result)
    } catch (e: Exception) {
        listener.onError(e.message ?: "下载失败")
    }
}
