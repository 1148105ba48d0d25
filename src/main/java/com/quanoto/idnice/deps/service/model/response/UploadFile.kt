/*
 * Holds the name, extension, type, integer size and URL of one uploaded file.
 */
package com.quanoto.idnice.deps.service.model.response

data class UploadFile(
    val extName: String,
    val fileName: String,
    val fileSize: Int,
    val type: String,
    val url: String
)
