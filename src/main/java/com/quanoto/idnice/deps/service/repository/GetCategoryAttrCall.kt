/*
 * Looks up a CategoryAttr by passing a RequestCategoryAttr to apiService, with no caching, mapping
 * or error handling added here.
 */
package com.quanoto.idnice.deps.service.repository

import com.quanoto.idnice.deps.service.base.ApiResponse
import com.quanoto.idnice.deps.service.model.request.RequestCategoryAttr
import com.quanoto.idnice.deps.service.model.response.CategoryAttr

suspend fun WorksRepository.getCategoryAttrCall(attr: RequestCategoryAttr): ApiResponse<CategoryAttr> {
    return apiService.getCategoryAttr(attr)
}
