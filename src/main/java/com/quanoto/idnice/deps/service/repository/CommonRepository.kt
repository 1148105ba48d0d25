package com.quanoto.idnice.deps.service.repository

import com.quanoto.idnice.deps.service.api.CommonApiService
import com.quanoto.idnice.deps.service.base.ApiResult
import com.quanoto.idnice.deps.service.model.request.RequestAppVersion
import com.quanoto.idnice.deps.service.model.response.AppVersionInfo
import com.quanoto.idnice.deps.service.model.response.UploadFile
import com.quanoto.idnice.infra.network.RetrofitClient
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * Uploads, settings, regions, reports and the version check. The rest of its calls are the
 * extension functions in CommonRepository*.kt, which read [apiService].
 */
class CommonRepository : BaseRepository() {

    val apiService: CommonApiService = RetrofitClient.owner.getInstance().create(CommonApiService::class.java)

    // 上传图片: type is the storage model (e.g. "user", "product"), storeType the pid
    suspend fun uploadImage(
        multipart: MultipartBody.Part, type: RequestBody, storeType: RequestBody, sceneType: RequestBody? = null
    ): ApiResult<UploadFile> = safeApiCall { apiService.uploadImage(type, storeType, multipart, sceneType) }

    // 版本更新检查
    suspend fun versionUpdate(request: RequestAppVersion): ApiResult<AppVersionInfo> =
        safeApiCall { apiService.versionUpdate(request) }
}
