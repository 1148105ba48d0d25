/*
 * Request that carries only the integer id of one template.
 */
package com.quanoto.idnice.deps.service.model.request

data class RequestGetTemplateDetail(
    var id: Int
)
