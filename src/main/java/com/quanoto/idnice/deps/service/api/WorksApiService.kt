/*
 * Declares the Retrofit endpoints for templates, generated idea products and their settings,
 * public, recommended and liked work lists, evidence-work lists, real-name authentication and the
 * patent application flow. Every method is a suspend function that returns the ApiResponse
 * envelope, which matches the call lambda taken by suspendCall in the base package. suspendCall
 * checks the envelope's code and turns the outcome into an ApiResult. Paths have no leading slash,
 * so Retrofit resolves them against the base URL including its path. Most endpoints send a request
 * object as the body, and a few take path or query parameters instead.
 */
package com.quanoto.idnice.deps.service.api

import com.quanoto.idnice.deps.service.base.ApiResponse
import com.quanoto.idnice.deps.service.model.request.RequestCategoryAttr
import com.quanoto.idnice.deps.service.model.request.RequestCheckSaveEnterpriseInfo
import com.quanoto.idnice.deps.service.model.request.RequestDescPretty
import com.quanoto.idnice.deps.service.model.request.RequestDescPrettyByIntent
import com.quanoto.idnice.deps.service.model.request.RequestGenerateWork
import com.quanoto.idnice.deps.service.model.request.RequestGetTemplateDetail
import com.quanoto.idnice.deps.service.model.request.RequestGetTemplates
import com.quanoto.idnice.deps.service.model.request.RequestOCRRealNameAuth
import com.quanoto.idnice.deps.service.model.request.RequestPatentProxyAgreementSignInfo
import com.quanoto.idnice.deps.service.model.request.RequestProductPatentImageUpload
import com.quanoto.idnice.deps.service.model.request.RequestPublicWorks
import com.quanoto.idnice.deps.service.model.request.RequestRealNameAuth
import com.quanoto.idnice.deps.service.model.request.RequestSubmitParentApply
import com.quanoto.idnice.deps.service.model.request.RequestUserCertificateWorks
import com.quanoto.idnice.deps.service.model.request.RequestWorkInfo
import com.quanoto.idnice.deps.service.model.request.RequestWorkQuality
import com.quanoto.idnice.deps.service.model.request.RequestWorkSettings
import com.quanoto.idnice.deps.service.model.response.CategoryAttr
import com.quanoto.idnice.deps.service.model.response.DataList
import com.quanoto.idnice.deps.service.model.response.DescPrettyByIntentResult
import com.quanoto.idnice.deps.service.model.response.ParentApplyFlowNode
import com.quanoto.idnice.deps.service.model.response.ParentOrder
import com.quanoto.idnice.deps.service.model.response.ParentOrderDetail
import com.quanoto.idnice.deps.service.model.response.PatentFreeConfig
import com.quanoto.idnice.deps.service.model.response.PatentProxyAgreementSignInfo
import com.quanoto.idnice.deps.service.model.response.PublicWork
import com.quanoto.idnice.deps.service.model.response.SubmitParentApplyResult
import com.quanoto.idnice.deps.service.model.response.UserCertificateWork
import com.quanoto.idnice.deps.service.model.response.WorkCategory
import com.quanoto.idnice.deps.service.model.response.WorkInfoDetail
import com.quanoto.idnice.deps.service.model.response.WorkTemplate
import com.quanoto.idnice.deps.service.model.response.WorkTemplateDetail

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit generates the implementation from these annotations. The functions are suspend and
 * return the body type directly, so a non-2xx HTTP status is thrown as an exception rather than
 * returned. That exception reaches suspendCall's generic Exception branch, and a network failure
 * reaches its IOException branches.
 */
interface WorksApiService {
    
    /**
     * idnice模版：树形分类
     */
    @GET("api/front/idnice/template/category/tree")
    suspend fun getWorkCategorys(): ApiResponse<List<WorkCategory>>
    /**
     * apiPath: /api/front/idnice/template/list
     * method: POST
     */
    @POST("api/front/idnice/template/list")
    suspend fun getTemplateList(
        @Body request: RequestGetTemplates
    ): ApiResponse<DataList<WorkTemplate>>

    /**
     * apiPath:/api/front/idnice/template/detail
     * method: POST
     *
     */
    @POST("api/front/idnice/template/detail")
    suspend fun getTemplateDetail(
        @Body request: RequestGetTemplateDetail
    ): ApiResponse<WorkTemplateDetail>

    /**
     * apiPath: /api/front/idnice/template/category/attr
     * method: POST
     *
     * 获取模板属性信息
     */
    @POST("api/front/idnice/template/category/attr")
    suspend fun getCategoryAttr(
        @Body request: RequestCategoryAttr
    ): ApiResponse<CategoryAttr>

    /**
     * apiPath: /api/front/idea/product/info
     * method: POST
     *
     * 获取作品详情
     */
    @POST("api/front/idea/product/info")
    suspend fun ideaWorkInfo(
        @Body request: RequestWorkInfo
    ): ApiResponse<WorkInfoDetail>

    /**
     *  * 生成2d图像 /api/front/idea/product/generate
     * - method: POST
     *
     * 2d图像生成
     */
    @POST("api/front/idea/product/generate")
    suspend fun generateWork2D(@Body request: RequestGenerateWork): ApiResponse<Int>

    /**
     * 3D生成
     * - apiPath: /api/front/idea/product/generate3D
     * - method: POST
     *
     * 3D生成
     */
    @POST("api/front/idea/product/generate3D")
    suspend fun generateWork3D(@Body request: RequestGenerateWork): ApiResponse<Int>

    /**
     * 作品设置
     * - apiPath: /api/front/idea/product/idea/setting
     * - method: POST
     *
     * 作品设置
     */
    @POST("api/front/idea/product/idea/setting")
    suspend fun ideaWorkSettings(@Body request: RequestWorkSettings): ApiResponse<Any>

    /**
     * 删除作品
     * - apiPath: /api/front/idea/product/idea/delete
     * - method: POST
     *
     * 删除作品
     */
    @POST("api/front/idea/product/idea/delete")
    suspend fun deleteIdeaWork(@Body request: RequestWorkInfo): ApiResponse<Any>


    /**
     * 重新生成更好细节图
     */
    @POST("api/front/idea/product/regenerate")
    suspend fun updateWorkQuality(@Body request: RequestWorkQuality): ApiResponse<Any>

    /**
     * 获取随机做自己想做的东西--！
     */
    @GET("api/front/idea/product/intent/random")
    suspend fun getProductIntentRandom(): ApiResponse<String>

    /**
     * 获取公共作品列表
     */
    @POST("api/front/idea/product/public/list")
    suspend fun getPublicWorkList(@Body request: RequestPublicWorks): ApiResponse<DataList<PublicWork>>


    /**
     * Shares the request type and the paged DataList<PublicWork> response with the public and
     * liked lists, so one paging model and item type serve all three; only the path differs.
     */
    @POST("api/front/idea/product/recommend/list")
    suspend fun getRecommendWorkList(@Body request: RequestPublicWorks): ApiResponse<DataList<PublicWork>>


    /**
     * 根据作品id生成专利文档
     */
    @POST("api/front/patent/generate/doc/{ideaId}")
    suspend fun generateDocByIdeaId(@Path("ideaId") ideaId: Int): ApiResponse<List<String>>

    /**
     * 描述修复
     * - apiPath: /api/front/idea/product/desc/pretty
     * - method: POST
     *
     * 描述修复
     */
    @POST("api/front/idea/product/desc/pretty")
    suspend fun descPretty(@Body request: RequestDescPretty): ApiResponse<String>

    /**
     * 描述修复
     * - apiPath: /api/front/idea/product/desc/auto/generate
     * - method: POST
     *
     * 描述修复（结合意图与作品描述，自动生成更优描述词与意图）
     */
    @POST("api/front/idea/product/desc/auto/generate")
    suspend fun descPrettyByIntent(@Body request: RequestDescPrettyByIntent): ApiResponse<DescPrettyByIntentResult>

    /**
     * 获取用户认证作品
     */
    @POST("api/front/idea/product/evidence/list")
    suspend fun userCertificateWorkList(@Body request: RequestUserCertificateWorks): ApiResponse<DataList<UserCertificateWork>>

    /**
     * 获取用户已申请认证作品
     */
    @POST("api/front/idea/product/evidence/apply/list")
    suspend fun userApplyCertificateWorkList(@Body request: RequestUserCertificateWorks): ApiResponse<DataList<UserCertificateWork>>

    /**
     * 提交实名认证
     */
    @POST("api/front/idea/product/realName/authentication")
    suspend fun realNameAuth(@Body request: RequestRealNameAuth): ApiResponse<Any>

    /**
     * ocr实名认证
     */
    @POST("api/front/patent/realname/auth")
    suspend fun realNameAuthByOCR(@Body request: RequestOCRRealNameAuth): ApiResponse<Any>


    /**
     * Sent as a POST with the request object as body, and the sign info arrives in data. If the
     * server answers with a success code but null data, suspendCall reports a ParseError instead
     * of a Success.
     */
    @POST("api/front/patent/agreement/create")
    suspend fun patentProxyAgreementSignInfo(@Body request: RequestPatentProxyAgreementSignInfo): ApiResponse<PatentProxyAgreementSignInfo>

    /**
     * feeType is appended as a query parameter, e.g. feeType 1 gives
     * api/front/patent/fee/list?feeType=1. The result is a plain list, not a paged DataList.
     */
    @GET("api/front/patent/fee/list")
    suspend fun patentFreeConfigs(@Query("feeType") feeType: Int): ApiResponse<List<PatentFreeConfig>>

    @POST("api/front/idea/product/patent/image/upload")
    suspend fun productPatentImageUpload(@Body request: RequestProductPatentImageUpload): ApiResponse<Any>


    /**
     * Submission is a POST carrying the whole application body. The result object in data is the
     * only typed feedback, unlike the cancel call below, whose data is Any.
     */
    @POST("api/front/patent/application/submit")
    suspend fun submitPatentApply(@Body request: RequestSubmitParentApply): ApiResponse<SubmitParentApplyResult>

    /**
     * page and size go out as the query parameters page and limit, and size defaults to 20 when
     * omitted, e.g. parentOrders(2) requests page=2&limit=20; results come back paged in a
     * DataList.
     */
    @GET("api/front/patent/application/list")
    suspend fun parentOrders(@Query("page") page: Int, @Query("limit") size: Int = 20): ApiResponse<DataList<ParentOrder>>

    /**
     * order_id replaces {id} in the path, e.g. 15 gives api/front/patent/application/cancel/15. No
     * body is sent, and data is untyped.
     */
    @POST("api/front/patent/application/cancel/{id}")
    suspend fun parentOrderCancel(@Path("id") order_id: Int): ApiResponse<Any>

    /**
     * Takes no parameters and returns the flow nodes as a plain list.
     */
    @GET("api/front/patent/application/flow/list")
    suspend fun parentApplyFlowsConfig():ApiResponse<List<ParentApplyFlowNode>>


    /**
     * Uses the same {id} path substitution as cancel, but with GET and a typed ParentOrderDetail
     * in data.
     */
    @GET("api/front/patent/application/detail/{id}")
    suspend fun parentOrderInfo(@Path("id") order_id: Int): ApiResponse<ParentOrderDetail>


    /**
     * Returns a Long in data, and as with every typed result here, a success code with null data
     * becomes an Error in suspendCall.
     */
    @POST("api/front/patent/corporate/save")
    suspend fun checkSaveEnterpriseInfo(@Body request: RequestCheckSaveEnterpriseInfo): ApiResponse<Long>

    /**
     * 获取点赞作品列表
     */
    @POST("api/front/like/product/list")
    suspend fun getRecognizeWorkList(@Body request: RequestPublicWorks): ApiResponse<DataList<PublicWork>>
}
