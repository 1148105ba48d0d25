/*
 * Immutable response record for a package; price and timestamps are kept as strings, not numbers
 * or dates.
 */
package com.quanoto.idnice.deps.service.model.response

data class PointsPackage(
    val createTime: String,
    val id: Int,
    val integral: Int,
    val price: String,
    val sort: Int,
    val status: Boolean,
    val updateTime: String
)
