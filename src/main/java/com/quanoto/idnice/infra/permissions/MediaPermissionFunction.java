/*
 * Permission-result callback for saving an InputStream: invoked with the grant result, it hands
 * the stored activity, callback, stream, path and file name together with that result to
 * MediaKtWithPermissionKt.saveStreamWithPermissionResult.
 */
package com.quanoto.idnice.infra.permissions;

import androidx.fragment.app.FragmentActivity;

import java.io.InputStream;

/**
 * 媒体权限函数
 *
 */
public final class MediaPermissionFunction implements kotlin.jvm.functions.Function1 {
    public final FragmentActivity activity;
    public final kotlin.jvm.functions.Function1 callback;
    public final InputStream stream;
    public final String path;
    public final String fileName;

    public MediaPermissionFunction(InputStream stream, FragmentActivity activity, String path, String fileName, kotlin.jvm.functions.Function1 callback) {

        this.activity = activity;
        this.callback = callback;
        this.stream = stream;
        this.path = path;
        this.fileName = fileName;
    }

    @Override
    public final Object invoke(Object payload) {

        // A null or non-Boolean payload throws here before any save is attempted.
        boolean isGranted = (boolean) payload;

        return MediaKtWithPermissionKt.saveStreamWithPermissionResult(this.activity, this.callback, this.stream, this.path, this.fileName, isGranted);
    }
}
