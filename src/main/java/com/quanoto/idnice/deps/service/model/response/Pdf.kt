/*
 * Describes one stored file and its metadata; every field is immutable and non-null, and fileSize
 * is held as a String.
 */
package com.quanoto.idnice.deps.service.model.response

data class Pdf(
    val createTime: String,
    val fileFormat: String,
    val fileMd5: String,
    val fileName: String,
    val fileSize: String,
    val fileType: String,
    val fileUrl: String,
    val generateId: Int,
    val id: Int,
    val isValid: Boolean,
    val remark: String,
    val updateTime: String,
    val uploadTime: String
)
