/*
 * Chooses which files a picker offers: any file, or a MIME type array that ModernFilePicker uses
 * whole for several files, but for one file only if it has exactly one entry.
 */
package com.quanoto.idnice.infra.common.helper.filepicker

sealed class FileTypeConfig {
    object AllFiles : FileTypeConfig()
    data class CustomMimeTypes(val mimeTypes: Array<String>) : FileTypeConfig() {
        // Arrays are compared by content, not by reference
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false
            other as CustomMimeTypes
            return mimeTypes.contentEquals(other.mimeTypes)
        }

        override fun hashCode(): Int {
            return mimeTypes.contentHashCode()
        }
    }
}
