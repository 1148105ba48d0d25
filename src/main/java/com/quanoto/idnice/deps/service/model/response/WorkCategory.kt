package com.quanoto.idnice.deps.service.model.response

/** A node of the category tree; selectedChild is the sub-category picked on screen. */
data class WorkCategory(
    val id: Int,
    val parentId: Int,
    val categoryName: String,
    val children: List<WorkCategory>?,
    var selectedChild: WorkCategory? = null
)
