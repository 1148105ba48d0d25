/*
 * Sends each log line to Logcat and to LogMgr's file. Every overload ends in write, and the
 * one-argument forms use the KLLog tag.
 */
package com.quanoto.idnice.infra.log

import android.util.Log

/**
 * The app's log: Logcat, and the log file that LogMgr was given.
 */
object KLLog {
    private const val TAG = "KLLog"

    @JvmStatic fun d(msg: String?) = d(TAG, msg)
    @JvmStatic fun d(tag: String, msg: String?) = write(Log.DEBUG, tag, msg, null)
    @JvmStatic fun i(msg: String?) = i(TAG, msg)
    @JvmStatic fun i(tag: String, msg: String?) = write(Log.INFO, tag, msg, null)
    @JvmStatic fun w(msg: String?) = w(TAG, msg)
    @JvmStatic fun w(tag: String, msg: String?) = write(Log.WARN, tag, msg, null)
    @JvmStatic fun e(msg: String?) = e(TAG, msg)
    @JvmStatic fun e(tag: String, msg: String?) = write(Log.ERROR, tag, msg, null)
    @JvmStatic fun e(msg: String?, tr: Throwable?) = e(TAG, msg, tr)
    @JvmStatic fun e(tag: String, msg: String?, tr: Throwable?) = write(Log.ERROR, tag, msg, tr)

    private fun write(priority: Int, tag: String, msg: String?, tr: Throwable?) {
        // With a throwable, the stack trace is added on a new line. A null message is written as
        // the text null.
        val text = if (tr == null) msg.toString() else msg + "\n" + Log.getStackTraceString(tr)
        Log.println(priority, tag, text)
        // LogMgr decides whether the line reaches a file, and it writes nothing until init has
        // given it a folder.
        LogMgr.get.append(priority, tag, text)
    }
}
