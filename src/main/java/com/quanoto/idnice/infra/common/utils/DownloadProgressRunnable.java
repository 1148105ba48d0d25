/*
 * Runnable that posts one of two notices for a DownloadManagerUtil through its
 * DownloadProgressObserver: selector 0 posts a progress update, and any other value posts that the
 * download finished.
 */
package com.quanoto.idnice.infra.common.utils;

/**
 * 下载进度可执行体
 */
public final class DownloadProgressRunnable implements Runnable {
    public final int selector;
    public final DownloadManagerUtil manager;

    public DownloadProgressRunnable(DownloadManagerUtil manager, int selector) {

        this.selector = selector;
        this.manager = manager;
    }

    @Override
    public final void run() {

        switch (this.selector) {

            case 0:
                DownloadManagerUtil.DownloadProgressObserver.postProgressUpdate(this.manager);
                return;
            case 1:
            default:
                DownloadManagerUtil.DownloadProgressObserver.postDownloadFinished(this.manager);
        }
    }
}
