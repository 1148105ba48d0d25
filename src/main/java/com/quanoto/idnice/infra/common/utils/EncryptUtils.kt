/*
 * Hashes text to an upper-case hex MD5 string.
 */
package com.quanoto.idnice.infra.common.utils

import java.security.MessageDigest

object EncryptUtils {
    /** Upper-case hex MD5 of [data]'s UTF-8 bytes. */
    @JvmStatic
    fun encryptMD5ToString(data: String?): String {
        // Null and empty input both give an empty string, not a digest.
        if (data.isNullOrEmpty()) return ""
        // Each byte is formatted as two hex digits, so the result is always 32 characters long.
        return MessageDigest.getInstance("MD5").digest(data.toByteArray()).joinToString("") { "%02X".format(it) }
    }
}
