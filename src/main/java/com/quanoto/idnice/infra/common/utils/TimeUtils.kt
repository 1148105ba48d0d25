package com.quanoto.idnice.infra.common.utils

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Dates as text and time spans. */
object TimeUtils {
    const val YMD_PATTERN = "yyyy-MM-dd"

    private val formats = ThreadLocal<MutableMap<String, SimpleDateFormat>>()

    /** A per-thread SimpleDateFormat of [pattern] (SimpleDateFormat is not thread-safe). */
    @JvmStatic
    fun getSafeDateFormat(pattern: String): SimpleDateFormat {
        val map = formats.get() ?: HashMap<String, SimpleDateFormat>().also { formats.set(it) }
        return map.getOrPut(pattern) { SimpleDateFormat(pattern, Locale.getDefault()) }
    }

    @JvmStatic
    fun millis2String(millis: Long, pattern: String): String = getSafeDateFormat(pattern).format(Date(millis))

    @JvmStatic
    fun getNowString(format: DateFormat): String = format.format(Date())

    /** Time from [millis] to now in units of [unit] milliseconds (1000 for seconds). */
    @JvmStatic
    fun getTimeSpanByNow(millis: Long, unit: Int): Long = (System.currentTimeMillis() - millis) / unit
}
