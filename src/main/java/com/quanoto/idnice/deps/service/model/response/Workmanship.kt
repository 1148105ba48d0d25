/*
 * Models one process option; isSelected is mutable state that defaults to false.
 */
package com.quanoto.idnice.deps.service.model.response

data class Workmanship(
    val id: Int,
    val isRecommend: Boolean,
    val processName: String,
    var isSelected: Boolean = false
)
