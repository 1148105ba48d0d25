/*
 * Holds one stored file record from a service response: checksum, size as text, URL, timestamps
 * and a validity flag.
 */
package com.quanoto.idnice.deps.service.model.response

/**
 * fileAttr is nullable and defaults to 1 when a caller omits it.
 */
data class TwoDImage(
    val createTime: String,
    val fileFormat: String, // 文件后缀
    val fileMd5: String,
    val fileName: String,
    val fileSize: String, // 文件大小
    val fileType: String,
    val fileUrl: String,
    val generateId: Int,
    val id: Int,
    val isValid: Boolean,
    val remark: String,
    val updateTime: String,
    val uploadTime: String,
    val fileAttr: Int? = 1
)
