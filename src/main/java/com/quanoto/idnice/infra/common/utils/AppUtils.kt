/*
 * Builds activity intents and starts them with FLAG_ACTIVITY_NEW_TASK, so a non-activity context
 * can start them. It also asks the PackageManager whether a package is installed.
 */
package com.quanoto.idnice.infra.common.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.core.content.FileProvider
import java.io.File

/** Installing and launching apps. */
object AppUtils {

    /** Opens the system installer for [file] (through the app's FileProvider from Android 7). */
    @JvmStatic
    fun installApp(context: Context, file: File) {
        // A missing file returns without any feedback.
        if (!file.exists()) return
        val uri: Uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority must match a FileProvider declared as the package name plus
            // ".fileprovider"; otherwise getUriForFile throws. The read-grant flag below lets the
            // installer open this content URI.
            FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", file)
        } else Uri.fromFile(file)
        val intent = Intent(Intent.ACTION_VIEW)
            .setDataAndType(uri, "application/vnd.android.package-archive")
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        context.startActivity(intent)
    }

    @JvmStatic
    fun launchCurrentApp(context: Context) = launchApp(context, context.packageName)

    @JvmStatic
    fun launchApp(context: Context, packageName: String) {
        // A package that is not installed or has no launcher activity gives null, so nothing
        // starts.
        val intent = context.packageManager.getLaunchIntentForPackage(packageName) ?: return
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    @JvmStatic
    fun isAppInstalled(context: Context, packageName: String): Boolean = try {
        // getPackageInfo throws for an unknown package, and any exception is reported as not
        // installed.
        context.packageManager.getPackageInfo(packageName, 0)
        true
    } catch (e: Exception) {
        false
    }

    @JvmStatic
    fun isWeChatInstalled(context: Context): Boolean = isAppInstalled(context, "com.tencent.mm")
}
