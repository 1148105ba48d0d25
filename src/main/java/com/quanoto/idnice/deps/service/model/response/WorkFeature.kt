package com.quanoto.idnice.deps.service.model.response

/** A product feature; custom ones are typed by the user (id -1 marks the add item). */
data class WorkFeature(
    val id: Int = 0,
    val featureName: String? = null,
    val custom: Boolean = false,
    var isSelected: Boolean = false
)
