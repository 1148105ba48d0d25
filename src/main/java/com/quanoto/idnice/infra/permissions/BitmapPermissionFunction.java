/*
 * Kotlin one-argument function used as a permission-result callback: it stores everything needed
 * to save a bitmap and, when invoked with the grant result, passes those values and the result to
 * MediaKtWithPermissionKt.saveBitmapWithPermissionResult, returning whatever that returns.
 */
package com.quanoto.idnice.infra.permissions;

import android.graphics.Bitmap;

import androidx.fragment.app.FragmentActivity;

/**
 * 位图权限函数
 *
 */
public final class BitmapPermissionFunction implements kotlin.jvm.functions.Function1 {
    public final FragmentActivity activity;
    public final kotlin.jvm.functions.Function1 callback;
    public final Bitmap bitmap;
    public final String path;
    public final String fileName;
    public final int quality;

    public BitmapPermissionFunction(Bitmap bitmap, FragmentActivity activity, String path, String fileName, int quality, kotlin.jvm.functions.Function1 callback) {

        this.activity = activity;
        this.callback = callback;
        this.bitmap = bitmap;
        this.path = path;
        this.fileName = fileName;
        this.quality = quality;
    }

    @Override
    public final Object invoke(Object payload) {

        // The payload must be a Boolean; null or another type makes this unboxing cast throw
        // before any save is attempted.
        boolean isGranted = (boolean) payload;

        return MediaKtWithPermissionKt.saveBitmapWithPermissionResult(this.activity, this.callback, this.bitmap, this.path, this.fileName, this.quality, isGranted);
    }
}
