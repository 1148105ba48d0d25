package com.quanoto.idnice.infra.common.utils

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.os.Build

/** Facts about this device: its model name and a rough performance class. */
class DeviceUtils {
    companion object {
        enum class DevicePerformance { HIGH, MEDIUM, LOW, UNKNOWN }

        fun getDeviceModel(): String = Build.MODEL ?: ""

        fun getUserFriendlyDeviceName(context: Context): String {
            val manufacturer = Build.MANUFACTURER ?: ""
            val model = getDeviceModel()
            return if (model.startsWith(manufacturer, ignoreCase = true)) model else "$manufacturer $model".trim()
        }

        /** By memory and cores: HIGH from 6 GB and 8 cores, LOW under 3 GB or 4 cores. */
        fun getDevicePerformanceLevel(activity: Activity?): DevicePerformance {
            val am = activity?.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
                ?: return DevicePerformance.UNKNOWN
            val memory = ActivityManager.MemoryInfo().also { am.getMemoryInfo(it) }.totalMem / (1024L * 1024 * 1024)
            val cores = Runtime.getRuntime().availableProcessors()
            return when {
                memory >= 6 && cores >= 8 -> DevicePerformance.HIGH
                memory < 3 || cores < 4 -> DevicePerformance.LOW
                else -> DevicePerformance.MEDIUM
            }
        }
    }
}
