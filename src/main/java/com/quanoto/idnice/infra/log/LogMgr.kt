package com.quanoto.idnice.infra.log

import android.content.Context
import android.util.Log
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Where KLLog's lines are kept: one file a day under the path given to init. In debug every line is
 * kept, otherwise warnings and errors only.
 */
class LogMgr private constructor() {
    companion object {
        val get: LogMgr by lazy { LogMgr() }
    }

    private var logDir: File? = null
    private var debug = false

    fun init(context: Context, debug: Boolean, logPath: String) {
        this.debug = debug
        logDir = File(logPath).apply { mkdirs() }
    }

    @Synchronized
    fun append(priority: Int, tag: String, text: String) {
        val dir = logDir ?: return
        if (!debug && priority < Log.WARN) return
        val now = Date()
        val day = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(now)
        val time = SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(now)
        try {
            File(dir, "$day.log").appendText("$time $tag: $text\n")
        } catch (e: Exception) {
            Log.w("LogMgr", "log file not written: ${e.message}")
        }
    }
}
