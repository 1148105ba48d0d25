/*
 * Extension on WorksRepository that uploads product patent images, handing the caller-built
 * RequestProductPatentImageUpload to apiService unchanged; the response has no typed data.
 */
package com.quanoto.idnice.deps.service.repository

import com.quanoto.idnice.deps.service.base.ApiResponse
import com.quanoto.idnice.deps.service.model.request.RequestProductPatentImageUpload

/**
 * 上传产品专利图片
 */
suspend fun WorksRepository.productPatentImageUpload(upload:RequestProductPatentImageUpload) : ApiResponse<Any> {
    return suspendCall { apiService.productPatentImageUpload(upload) }
}
