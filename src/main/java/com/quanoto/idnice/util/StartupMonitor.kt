/*
 * Logs how long startup takes. The gap is measured between two elapsedRealtime marks, one for app
 * start and one for splash start, and is kept in process-wide state. recordInitTiming stores named
 * durations that callers measure themselves. printStartupReport logs the gap and then every stored
 * timing.
 */
package com.quanoto.idnice.util

import android.os.SystemClock
import com.quanoto.idnice.infra.log.KLLog

object StartupMonitor {
    private var appStartTime = 0L
    private var splashStartTime = 0L
    /**
     * mutableMapOf keeps insertion order for the report, and recording the same name again
     * replaces its earlier duration.
     */
    private val initTimings = mutableMapOf<String, Long>()
    
    fun recordAppStart() {
        appStartTime = SystemClock.elapsedRealtime()
        KLLog.d("StartupMonitor", "App start recorded at: $appStartTime")
    }
    
    fun recordSplashStart() {
        splashStartTime = SystemClock.elapsedRealtime()
        KLLog.d("StartupMonitor", "Splash start recorded at: $splashStartTime")
    }
    
    fun recordInitTiming(name: String, duration: Long) {
        initTimings[name] = duration
        KLLog.d("StartupMonitor", "$name initialization took ${duration}ms")
    }
    
    fun getStartupDuration(): Long {
        // Returns 0 unless both marks were recorded; for example, app start at 1000 and splash at
        // 1450 gives 450ms.
        return if (splashStartTime > 0 && appStartTime > 0) {
            splashStartTime - appStartTime
        } else {
            0L
        }
    }
    
    fun printStartupReport() {
        KLLog.d("StartupMonitor", "=== Startup Performance Report ===")
        KLLog.d("StartupMonitor", "Total startup time: ${getStartupDuration()}ms")
        initTimings.forEach { (name, duration) ->
            KLLog.d("StartupMonitor", "$name: ${duration}ms")
        }
        KLLog.d("StartupMonitor", "================================")
    }
}
