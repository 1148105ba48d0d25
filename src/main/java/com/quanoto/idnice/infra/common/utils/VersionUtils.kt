package com.quanoto.idnice.infra.common.utils

object VersionUtils {

    /** Compares dotted versions part by part: 1 when v1 is newer, -1 when older, 0 when equal (callers test == 1). */
    fun compareVersion(v1: String, v2: String): Int {
        val a = v1.split(".")
        val b = v2.split(".")
        for (i in 0 until maxOf(a.size, b.size)) {
            val diff = (a.getOrNull(i)?.toIntOrNull() ?: 0) - (b.getOrNull(i)?.toIntOrNull() ?: 0)
            if (diff != 0) return diff.coerceIn(-1, 1)
        }
        return 0
    }
}
