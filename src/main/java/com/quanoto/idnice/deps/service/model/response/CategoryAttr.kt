/*
 * Groups a category's styles, parameters and features; only styles cannot be null.
 */
package com.quanoto.idnice.deps.service.model.response

data class CategoryAttr(
    val styles:   List<WorkStyle>,
    val params:   List<WorkParameter>?,
    val features: List<WorkFeature>?,
)
