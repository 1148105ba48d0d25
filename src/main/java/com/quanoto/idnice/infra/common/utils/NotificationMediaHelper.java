/*
 * Static one-line wrappers over Android calls for notification channels, content queries, a
 * vibration effect and a NumberPicker. The push-channel methods share one hard-coded channel id
 * and the default-channel methods share the id "default", so a channel built by createPushChannel
 * and registered with the NotificationManager is the one getPushChannel and
 * createPushChannelBuilder later refer to.
 */
package com.quanoto.idnice.infra.common.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.provider.MediaStore;

import com.loper7.date_time_picker.number_picker.NumberPicker;

public abstract class NotificationMediaHelper {

    public static void enableChannelLights(NotificationChannel channel) {

        channel.enableLights(true);
    }

    public static void disableChannelVibration(NotificationChannel channel) {

        channel.enableVibration(false);
    }

    public static void disableChannelLights(NotificationChannel channel) {

        channel.enableLights(false);
    }

    public static Notification.Builder createPushChannelBuilder(Context context) {

        return new Notification.Builder(context, "vivo_push_channel");
    }

    /**
     * 获取推送通知渠道
     *
     * Parameter: NotificationManager nm
     * 通知管理器对象
     *
     * Returns: NotificationChannel
     * 推送通知渠道
     */
    public static NotificationChannel getPushChannel(NotificationManager nm) {
        // Returns null until a channel with this id has been registered.
        return nm.getNotificationChannel("vivo_push_channel");
    }

    /**
     * 创建推送通知渠道
     *
     * Parameter: String name
     * 渠道名称
     *
     * Returns: NotificationChannel
     * 新建的推送通知渠道
     */
    public static NotificationChannel createPushChannel(String name) {
        // Lights, vibration, sound and lockscreen settings from this class must be set on the
        // returned object before it is registered, because the platform ignores most later changes
        // to an existing channel.
        return new NotificationChannel("vivo_push_channel", name, NotificationManager.IMPORTANCE_HIGH);
    }

    public static void setChannelLockscreenVisible(NotificationChannel channel) {

        channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
    }

    public static Cursor queryContent(ContentResolver contentResolver, Uri uri, Bundle bundle) {

        // The Bundle form of query needs API 26 or later; a null projection returns all columns,
        // and the cursor may be null.
        return contentResolver.query(uri, null, bundle, null);
    }

    public static Cursor queryContentWithProjection(ContentResolver contentResolver, Uri uri, String[] pParam, Bundle bundle) {

        return contentResolver.query(uri, pParam, bundle, null);
    }

    public static Cursor queryImages(ContentResolver contentResolver, Bundle bundle) {

        return contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, bundle, null);
    }

    public static VibrationEffect createVibration(long value) {

        // value is the duration in milliseconds and must be positive, or createOneShot throws
        // IllegalArgumentException.
        return VibrationEffect.createOneShot(value, VibrationEffect.DEFAULT_AMPLITUDE);
    }

    public static void setChannelLightGreen(NotificationChannel channel) {
        channel.setLightColor(Color.GREEN);
    }

    public static void setChannelSound(NotificationChannel channel, Uri uri) {
        channel.setSound(uri, Notification.AUDIO_ATTRIBUTES_DEFAULT);
    }

    public static void deleteDefaultChannel(NotificationManager manager) {
        manager.deleteNotificationChannel("default");
    }

    public static void makePickerFocusable(NumberPicker picker) {
        // Uses the imported date-time picker NumberPicker, not android.widget.NumberPicker.
        picker.setFocusable(NumberPicker.FOCUSABLE);
    }

    /**
     * 获取默认的通知渠道
     *
     * Parameter: NotificationManager nm
     * 通知管理器对象
     *
     * Returns: NotificationChannel
     * 默认的通知渠道
     */
    public static NotificationChannel getDefaultChannel(NotificationManager nm) {
        // Null when no channel with id "default" exists, for instance after deleteDefaultChannel
        // has run.
        return nm.getNotificationChannel("default");
    }

    public static void enableChannelVibration(NotificationChannel channel) {

        channel.enableVibration(true);
    }
}
