/*
 * Holds the fields of Certificate except storageNo, all non-null and declared alphabetically.
 */
package com.quanoto.idnice.deps.service.model.response

data class CertificateInfo(
    val callbackFilePath: String,
    val certTime: String,  //存证时间
    val notarizationType: Int,
    val previewImage: String, //图片缩略图
    val status: Int, //存证状态
    val storageSubject: String, // 标题
)
