/*
 * Holds one idea record; only fileUrl may be null, and generation status has raw and text forms.
 */
package com.quanoto.idnice.deps.service.model.response

data class UserIdea (
    val createTime: String,
    val fileFormat: String,
    val fileUrl: String?,
    val generateType: Int,
    val generateStatus: String,
    val generateStatusText: String,
    val id: Int,
    val ideaId: Int,
    val productName: String
)
