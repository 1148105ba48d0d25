/*
 * id and paramValue are fixed, while isDefault and isSelected are var and isSelected starts false.
 */
package com.quanoto.idnice.deps.service.model.response

data class ParamValue(
    val id: Int,
    val paramValue: String,
    var isDefault: Boolean,
    var isSelected: Boolean = false
)
