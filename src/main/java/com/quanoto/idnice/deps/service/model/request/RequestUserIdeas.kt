package com.quanoto.idnice.deps.service.model.request

/** type: null for all works, else the work kind the list is filtered by. */
data class RequestUserIdeas(
    val userId: Int,
    val type: Int?,
    val pageNum: Int = 1,
    val pageSize: Int = 20
)
