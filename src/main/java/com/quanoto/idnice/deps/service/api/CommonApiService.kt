/*
 * Declares the Retrofit endpoints for shared services that are not tied to payments or accounts.
 * These cover image and file upload, the region tree, report options and reports, feedback, QR
 * codes, global settings, ads, index tab configuration and the version check. Each method is a
 * suspend function. Its relative path resolves against the base URL of the Retrofit instance that
 * builds the service. Every result comes back wrapped in ApiResponse.
 */
package com.quanoto.idnice.deps.service.api

import com.quanoto.idnice.deps.service.base.ApiResponse
import com.quanoto.idnice.deps.service.model.request.RequestAppVersion
import com.quanoto.idnice.deps.service.model.request.RequestFeedback
import com.quanoto.idnice.deps.service.model.request.RequestQrCode
import com.quanoto.idnice.deps.service.model.request.RequestReportProduct
import com.quanoto.idnice.deps.service.model.request.RequestReportUser
import com.quanoto.idnice.deps.service.model.request.RequestWechatQrCode
import com.quanoto.idnice.deps.service.model.response.Advertise
import com.quanoto.idnice.deps.service.model.response.AppVersionInfo
import com.quanoto.idnice.deps.service.model.response.GlobalSettings
import com.quanoto.idnice.deps.service.model.response.IndexTab
import com.quanoto.idnice.deps.service.model.response.QrCode
import com.quanoto.idnice.deps.service.model.response.RegionTree
import com.quanoto.idnice.deps.service.model.response.ReportOption
import com.quanoto.idnice.deps.service.model.response.UploadFile
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

interface CommonApiService {

    /**
     * 上传图片
     */
    @Multipart
    @POST("api/front/upload/image")
    suspend fun uploadImage(
        @Part("model") model: RequestBody,
        @Part("pid") pid: RequestBody,
        @Part bodyFile: MultipartBody.Part,
        @Part("sceneType") sceneType: RequestBody? = null
    ): ApiResponse<UploadFile>

    /**
     * 上传文件
     */
    @Multipart
    @POST("api/front/upload/file")
    suspend fun uploadFile(
        @Part("model") model: RequestBody,
        @Part("pid") pid: RequestBody,
        @Part bodyFile: MultipartBody.Part
    ): ApiResponse<UploadFile>

    /**
     * 获取城市列表
     */
    @GET("api/front/city/list/tree")
    suspend fun cityTreeList(): ApiResponse<List<RegionTree>>

    /**
     * 获取举报选项
     */
    @POST("api/front/report/option")
    suspend fun getReportOptions(): ApiResponse<List<ReportOption>>

    /**
     * 举报
     */
    @POST("api/front/report/product")
    suspend fun reportProduct(@Body report: RequestReportProduct): ApiResponse<Any>

    /**
     * 举报用户
     */
    @POST("api/front/report/user")
    suspend fun reportUser(@Body report: RequestReportUser): ApiResponse<Any>

    /**
     * 建议反馈
     */
    @POST("api/front/user/feedback")
    suspend fun feedback(@Body feedback: RequestFeedback): ApiResponse<Any>

    /**
     * 微信二维码
     */
    @POST("api/front/qrcode/get/wechat")
    suspend fun getWechatQrCode(@Body request: RequestWechatQrCode): ApiResponse<QrCode>

    /**
     * 二维码工具
     */
    @POST("api/front/qrcode/str/to/base64")
    suspend fun getQrCode(@Body request: RequestQrCode): ApiResponse<QrCode>

    /**
     * 获取公共设置
     */
    @GET("api/front/idea/product/setting")
    suspend fun getCommonSettings(): ApiResponse<GlobalSettings>

    /**
     * 获取广告列表
     */
    @GET("api/front/idnice/advertise/list")
    suspend fun getAdListConfig(): ApiResponse<List<Advertise>>


    /**
     * 获取index有关的配置
     */
    @GET("api/front/idnice/system/index/tab")
    suspend fun getIndexTabConfigs(): ApiResponse<List<IndexTab>>

    /**
     * 版本更新检测
     */
    @POST("api/front/user/version/update")
    suspend fun versionUpdate(@Body versionInfo: RequestAppVersion): ApiResponse<AppVersionInfo>
}
