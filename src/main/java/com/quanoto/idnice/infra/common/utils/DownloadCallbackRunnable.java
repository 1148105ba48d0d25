/*
 * Runnable that carries one download event to DownloadManagerUtil, chosen by the selector: an
 * error for the manager's progress observer, a success, a progress path, or a failure for a
 * listener. The target and payload are stored untyped and run() casts them according to the
 * selector, so the constructor's arguments must match the case that will run.
 */
package com.quanoto.idnice.infra.common.utils;

import java.io.Serializable;

/**
 * 下载回调可执行体
 */
public final class DownloadCallbackRunnable implements Runnable {
    public final Object target;
    public final Object payload;
    public final int selector;

    // 仅用于 selector 1：payload 为监听器，target 为管理器
    public DownloadCallbackRunnable(DownloadManagerUtil.DownloadListener listener, DownloadManagerUtil manager) {

        // This constructor always sets selector 1, the success case, so its typed parameters line
        // up with the casts run() performs there.
        this.selector = 1;
        this.payload = listener;
        this.target = manager;
    }

    public DownloadCallbackRunnable(Object target, Serializable payload, int selector) {

        this.selector = selector;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {

        switch (this.selector) {

            case 0:
                final DownloadManagerUtil manager0 = (DownloadManagerUtil) this.target;
                final Exception exception0 = (Exception) this.payload;
                DownloadManagerUtil.DownloadProgressObserver.postDownloadError(manager0, exception0);
                break;
            case 1:
                final DownloadManagerUtil manager1 = (DownloadManagerUtil) this.target;
                final DownloadManagerUtil.DownloadListener listener1 = (DownloadManagerUtil.DownloadListener) this.payload;
                DownloadManagerUtil.notifyDownloadSuccess(listener1, manager1);
                break;
            case 2:
                final String path2 = (String) this.payload;
                // In cases 2 and 3 the listener is the target and the payload is the value, the
                // reverse of the layout case 1 uses.
                final DownloadManagerUtil.DownloadListener listener2 = (DownloadManagerUtil.DownloadListener) this.target;
                DownloadManagerUtil.notifyDownloadProgress(listener2, path2);
                break;
            case 3:
            default:
                final Exception exception3 = (Exception) this.payload;
                final DownloadManagerUtil.DownloadListener listener3 = (DownloadManagerUtil.DownloadListener) this.target;
                DownloadManagerUtil.notifyDownloadFailed(listener3, exception3);
                break;
        }
    }
}
