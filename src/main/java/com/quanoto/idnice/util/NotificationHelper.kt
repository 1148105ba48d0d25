/*
 * Reads and opens the system notification setting for this app. isNotificationEnabled asks
 * NotificationManagerCompat whether notifications are on. gotoNotificationSetting builds the
 * settings intent for the running API level, then falls back to the app details page if no
 * activity takes it.
 */
package com.quanoto.idnice.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.core.app.NotificationManagerCompat
import com.quanoto.idnice.infra.log.KLLog

/**
 * The system's notification switch for this app.
 */
object NotificationHelper {

    fun isNotificationEnabled(context: Context): Boolean {
        return NotificationManagerCompat.from(context).areNotificationsEnabled()
    }

    /**
     * Opens the app's notification settings, or its app details page where that screen is missing.
     */
    fun gotoNotificationSetting(activity: Activity) {
        val intent = Intent().apply {
            // From API 26 the public action with EXTRA_APP_PACKAGE is used. Below that, the same
            // action string is sent with app_package and app_uid extras.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                putExtra(Settings.EXTRA_APP_PACKAGE, activity.packageName)
            } else {
                action = "android.settings.APP_NOTIFICATION_SETTINGS"
                putExtra("app_package", activity.packageName)
                putExtra("app_uid", activity.applicationInfo.uid)
            }
        }
        // startActivity throws when nothing handles the intent, and the catch then tries the
        // details page. A second failure is only logged, so neither startActivity failure reaches
        // the caller.
        try {
            activity.startActivity(intent)
        } catch (e: Exception) {
            KLLog.w("NotificationHelper", "notification settings not found: ${e.message}")
            val details = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                .setData(Uri.fromParts("package", activity.packageName, null))
            try {
                activity.startActivity(details)
            } catch (e2: Exception) {
                KLLog.e("NotificationHelper", "app details settings not found", e2)
            }
        }
    }
}
