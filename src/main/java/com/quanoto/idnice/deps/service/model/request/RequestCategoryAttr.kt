package com.quanoto.idnice.deps.service.model.request

/**
 * @Package     com.quanoto.idnice.deps.service.model.request
 * @Description: RequestCategoryAttr
 */
data class RequestCategoryAttr(
    var categoryId: Int? = 0,
    var templateId: Int? = null,
    var ideaId: Int? = null
)
