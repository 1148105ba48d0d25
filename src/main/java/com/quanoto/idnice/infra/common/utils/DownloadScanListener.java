package com.quanoto.idnice.infra.common.utils;

import android.media.MediaScannerConnection;
import android.net.Uri;

/**
 * 下载扫描后处理
 *
 */
public final class DownloadScanListener implements MediaScannerConnection.OnScanCompletedListener {

    public final DownloadManagerUtil manager;
    public final DownloadManagerUtil.DownloadListener listener;

    /**
     * 构造器
     *
     * Parameter: DownloadManagerUtil.DownloadListener listener
     * 下载监听器
     *
     * Parameter: DownloadManagerUtil manager
     * 下载管理器
     */
    public DownloadScanListener(DownloadManagerUtil.DownloadListener listener, DownloadManagerUtil manager) {

        // Both are kept so the scan result can be passed back to the same download.
        this.manager = manager;
        this.listener = listener;
    }

    /**
     * 扫描完成回调
     *
     * Parameter: String path
     * 文件路径
     *
     * Parameter: Uri uri
     * 文件URI
     *
     * Returns: void
     */
    @Override
    public final void onScanCompleted(String path, Uri uri) {

        // The uri is null when the scan failed, so onMediaScanCompleted receives it as is.
        DownloadManagerUtil.onMediaScanCompleted(this.manager, this.listener, path, uri);
    }
}
