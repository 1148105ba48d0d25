/*
 * Describes one certificate: preview, title, date, callback file path, a nullable number, and
 * integer type and status codes.
 */
package com.quanoto.idnice.deps.service.model.response

data class Certificate(
    val previewImage:  String,  //证书预览缩略图
    val storageSubject: String, //证书标题
    val certTime:       String,  //存证日期
    val callbackFilePath: String,
    val storageNo: String?, //证书编号
    val notarizationType: Int,  //操作类型
    val status: Int, //存证状态
)
