package com.quanoto.idnice.infra.common.utils

object VersionUtils {

    /** Compares dotted versions part by part: > 0 when v1 is newer, < 0 when older, 0 when equal. */
    fun compareVersion(v1: String, v2: String): Int {
        val a = v1.split(".")
        val b = v2.split(".")
        for (i in 0 until maxOf(a.size, b.size)) {
            val diff = (a.getOrNull(i)?.toIntOrNull() ?: 0) - (b.getOrNull(i)?.toIntOrNull() ?: 0)
            if (diff != 0) return diff
        }
        return 0
    }
}
