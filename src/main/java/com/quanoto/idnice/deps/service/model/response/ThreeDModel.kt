/*
 * Holds one 3D model file record from a service response: its file metadata, URL, timestamps and
 * validity flag.
 */
package com.quanoto.idnice.deps.service.model.response

/**
 * fileAttr is the only property with a default, so omitting it gives 1, while an explicit null
 * stays null.
 */
data class ThreeDModel(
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
    val uploadTime: String,
    val fileAttr:Int? = 1
)
