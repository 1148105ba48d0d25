package com.quanoto.idnice.infra.common.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.quanoto.idnice.infra.log.KLLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class VideoUtil {

    /**
     * Log tag shared by copyFile and saveVideoToSystemAlbum.
     */
    private static final String TAG = "VideoUtil";

    /**
     * 从{@code path}指向的文件中把内容写入到{@code os}
     *
     * @param path 源文件绝对路径
     * @param os 输出流
     * @return 是否复制成功
     */
    public static boolean copyFile(String path, OutputStream os) {

        // Every exception is caught and logged; the copy's failure is returned as false.
        try {
            File srcFile = new File(path);
            // When the file does not exist nothing is written and os is not closed here; the
            // caller still owns it.
            if (srcFile.exists()) {
                FileInputStream fis = new FileInputStream(path);
                // Copies in 1024-byte chunks, for example a 3000-byte file takes three reads of
                // 1024, 1024 and 952 bytes.
                try {
                    byte[] buffer = new byte[1024];
                    int len;
                    while((len = fis.read(buffer)) != -1){
                        os.write(buffer, 0, len);
                    }
                } finally {
                    fis.close();
                }
                // os is closed here as well as the input, so the caller cannot write to it after a
                // successful copy.
                os.close();
                return true;
            } else {
                KLLog.w(TAG, "文件(" + path + ")不存在。");
            }
        } catch (Exception e) {
            KLLog.e(TAG, "复制单个文件操作出错");
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 根据时间戳产生 ContentValues
     * @param srcFile 源文件
     * @param time 时间戳
     * @return 视频的 ContentValues
     */
    public static ContentValues getVideoContentValues(File srcFile, long time) {

        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.TITLE, srcFile.getName());
        values.put(MediaStore.Video.Media.DISPLAY_NAME, srcFile.getName());
        // The MIME type is always video/mp4, whatever the file's extension.
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        // The same time is used for the taken, modified and added dates; modified and added are in seconds.
        values.put(MediaStore.Video.Media.DATE_TAKEN, time);
        values.put(MediaStore.Video.Media.DATE_MODIFIED, time / 1000);
        values.put(MediaStore.Video.Media.DATE_ADDED, time / 1000);
        // File.length() gives 0 for a missing file, so the row is still built with size 0.
        values.put(MediaStore.Video.Media.SIZE, srcFile.length());

        return values;
    }

    /**
     * android 原生媒体库保存视频到相册
     *
     * @param src  原路径
     * @param context    上下文环境
     *
     * @return 是否保存成功
     */
    public static boolean saveVideoToSystemAlbum(String src, Context context) {

        try {
            ContentResolver localContentResolver  = context.getContentResolver();
            File srcFile = new File(src);
            // The timestamp is System.currentTimeMillis(), so it is in milliseconds.
            ContentValues localContentValues = getVideoContentValues(srcFile, System.currentTimeMillis());
            //将变更插入 到相册对应的URI标记处
            Uri localUri = localContentResolver
                    .insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, localContentValues);
            OutputStream localOutputStream = null;
            try {

                // insert returns null when the provider refuses the row; then nothing is copied.
                if (localUri != null) {
                    //使用Android 文件系统打开输出流
                    localOutputStream = localContentResolver.openOutputStream(localUri);
                    //通过工具类读取 并复制到输出流
                    // A failed copy takes its row out again, so no empty or partial video stays.
                    if (!copyFile(src, localOutputStream)) {
                        localContentResolver.delete(localUri, null, null);
                        return false;
                    }
                } else {
                    KLLog.w(TAG, "localUri is null");
                    return false;
                }

            } catch (IOException e) {
                e.printStackTrace();
                localContentResolver.delete(localUri, null, null);
                return false;
            } finally {
                // 关闭所有流
                if (localOutputStream != null) {
                    // Closes the stream even when openOutputStream or copyFile did not.
                    try {
                        localOutputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            //这里主动通知图库管理员刷新该URI
            context.sendBroadcast(new Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    localUri
            ));

        } catch (Exception e) {
            e.printStackTrace();

            // Only exceptions that escape the inner try reach here and give false.
            return false;
        }

        return true;
    }

}
