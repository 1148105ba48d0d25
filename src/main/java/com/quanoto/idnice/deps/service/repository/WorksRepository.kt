/*
 * Exposes the works, template, certificate and patent endpoints of WorksApiService as suspend
 * functions, each returning an ApiResult built by the safeApiCall inherited from BaseRepository.
 * Data flows one of two ways: some methods forward a request object the caller already built,
 * while others take plain Int, Boolean or String arguments and wrap them in a request model. For
 * example, deleteIdeaWork and ideaWorkInfo both wrap an id in RequestWorkInfo, and
 * descPrettyByIntent wraps its text in RequestDescPrettyByIntent. A few endpoints, such as
 * generateDocByIdeaId, parentOrderCancel, parentOrderInfo, parentOrders and patentFreeConfigs,
 * receive their Int arguments directly. The only state the methods share is the apiService proxy,
 * and no method needs another to run first.
 */
package com.quanoto.idnice.deps.service.repository

import com.quanoto.idnice.deps.service.api.WorksApiService
import com.quanoto.idnice.deps.service.base.ApiResult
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
import com.quanoto.idnice.infra.network.RetrofitClient

/**
 * Works, templates, certificates and patent applications. Each call runs the request on the IO
 * dispatcher and turns every result or exception into an ApiResult (BaseRepository.safeApiCall).
 */
class WorksRepository : BaseRepository() {

    /**
     * Built once, while the repository is constructed: Retrofit's create turns the WorksApiService
     * interface into a proxy on the instance returned by RetrofitClient.owner.getInstance(). Any
     * work that getInstance does therefore happens when a WorksRepository is created, not on the
     * first request. Every method in this class calls through this one proxy. Because the property
     * is a public val, other code can also reach it directly. Calls made that way skip safeApiCall
     * and do not come back as an ApiResult.
     */
    val apiService: WorksApiService = RetrofitClient.owner.getInstance().create(WorksApiService::class.java)

    // 保存企业信息, answers the corporate id
    suspend fun checkSaveEnterpriseInfo(requestCheckSaveEnterpriseInfo: RequestCheckSaveEnterpriseInfo): ApiResult<Long> =
        safeApiCall { apiService.checkSaveEnterpriseInfo(requestCheckSaveEnterpriseInfo) }

    // 删除作品
    suspend fun deleteIdeaWork(ideaWorkId: Int): ApiResult<Any> =
        safeApiCall { apiService.deleteIdeaWork(RequestWorkInfo(ideaWorkId)) }

    // 润色产品描述
    suspend fun descPretty(pretty: RequestDescPretty): ApiResult<String> = safeApiCall { apiService.descPretty(pretty) }

    // 根据想法生成产品名称和描述
    suspend fun descPrettyByIntent(intent: String): ApiResult<DescPrettyByIntentResult> =
        safeApiCall { apiService.descPrettyByIntent(RequestDescPrettyByIntent(intent)) }

    // 生成专利文档
    suspend fun generateDocByIdeaId(id: Int): ApiResult<List<String>> = safeApiCall { apiService.generateDocByIdeaId(id) }

    // 生成2D作品, answers the new ideaId
    suspend fun generateWork2D(work: RequestGenerateWork): ApiResult<Int> = safeApiCall { apiService.generateWork2D(work) }

    // 生成3D作品
    suspend fun generateWork3D(work: RequestGenerateWork): ApiResult<Int> = safeApiCall { apiService.generateWork3D(work) }

    // 分类属性（风格、材质、工艺、参数、特征）
    suspend fun getCategoryAttr(attr: RequestCategoryAttr): ApiResult<CategoryAttr> =
        safeApiCall { apiService.getCategoryAttr(attr) }

    // 随机产品想法
    suspend fun getProductIntentRandom(): ApiResult<String> = safeApiCall { apiService.getProductIntentRandom() }

    // 公开作品列表
    suspend fun getPublicWorkList(requestPublicWorks: RequestPublicWorks): ApiResult<DataList<PublicWork>> =
        safeApiCall { apiService.getPublicWorkList(requestPublicWorks) }

    // 我认可的作品列表
    suspend fun getRecognizeWorkList(works: RequestPublicWorks): ApiResult<DataList<PublicWork>> =
        safeApiCall { apiService.getRecognizeWorkList(works) }

    // 推荐作品列表; sends a copy, so the caller's request object can change while this runs
    suspend fun getRecommendWorkList(works: RequestPublicWorks): ApiResult<DataList<PublicWork>> =
        safeApiCall { apiService.getRecommendWorkList(works.copy()) }

    // 模板详情
    suspend fun getTemplateDetail(templateId: Int): ApiResult<WorkTemplateDetail> =
        safeApiCall { apiService.getTemplateDetail(RequestGetTemplateDetail(templateId)) }

    // 模板列表
    suspend fun getTemplateList(params: RequestGetTemplates): ApiResult<DataList<WorkTemplate>> =
        safeApiCall { apiService.getTemplateList(params) }

    // 作品分类树
    suspend fun getWorkCategorys(): ApiResult<List<WorkCategory>> = safeApiCall { apiService.getWorkCategorys() }

    // 作品详情
    suspend fun ideaWorkInfo(id: Int): ApiResult<WorkInfoDetail> = safeApiCall { apiService.ideaWorkInfo(RequestWorkInfo(id)) }

    // 作品公开设置
    suspend fun ideaWorkSettings(
        ideaId: Int, isPublic: Boolean, allowRemake: Boolean, creationExperience: String?
    ): ApiResult<Any> = safeApiCall {
        // The four values go into RequestWorkSettings by position, so ideaWorkSettings(42, true,
        // false, null) builds RequestWorkSettings(42, true, false, null) with isPublic true and
        // allowRemake false. Since isPublic and allowRemake are both Boolean, reordering the
        // constructor parameters of RequestWorkSettings would still compile but would silently
        // swap the two settings; named arguments would guard against that. A null
        // creationExperience is passed through unchanged, and this method does not replace it with
        // a default.
        apiService.ideaWorkSettings(RequestWorkSettings(ideaId, isPublic, allowRemake, creationExperience))
    }

    // 专利申请流程节点
    suspend fun parentApplyFlowsConfig(): ApiResult<List<ParentApplyFlowNode>> =
        safeApiCall { apiService.parentApplyFlowsConfig() }

    // 取消专利申请
    suspend fun parentOrderCancel(orderNo: Int): ApiResult<Any> = safeApiCall { apiService.parentOrderCancel(orderNo) }

    // 专利申请详情
    suspend fun parentOrderInfo(orderNo: Int): ApiResult<ParentOrderDetail> = safeApiCall { apiService.parentOrderInfo(orderNo) }

    // 专利申请列表
    suspend fun parentOrders(page: Int, size: Int): ApiResult<DataList<ParentOrder>> =
        safeApiCall { apiService.parentOrders(page, size) }

    // 专利费用配置
    suspend fun patentFreeConfigs(feeType: Int): ApiResult<List<PatentFreeConfig>> =
        safeApiCall { apiService.patentFreeConfigs(feeType) }

    // 专利代理委托协议签署信息
    suspend fun patentProxyAgreementSignInfo(patentId: Int): ApiResult<PatentProxyAgreementSignInfo> =
        safeApiCall { apiService.patentProxyAgreementSignInfo(RequestPatentProxyAgreementSignInfo(patentId)) }

    // 上传专利产品图
    suspend fun productPatentImageUpload(param: RequestProductPatentImageUpload): ApiResult<Any> =
        safeApiCall { apiService.productPatentImageUpload(param) }

    // 实名认证
    suspend fun realNameAuth(auth: RequestRealNameAuth): ApiResult<Any> = safeApiCall { apiService.realNameAuth(auth) }

    // OCR实名认证
    suspend fun realNameAuthByOCR(auth: RequestOCRRealNameAuth): ApiResult<Any> =
        safeApiCall { apiService.realNameAuthByOCR(auth) }

    // 提交专利申请
    suspend fun submitPatentApply(apply: RequestSubmitParentApply): ApiResult<SubmitParentApplyResult> =
        safeApiCall { apiService.submitPatentApply(apply) }

    // 更新作品质量（重新生成）
    suspend fun updateWorkQuality(ideaId: Int, mediaType: Int, fileAttr: Int): ApiResult<Any> =
        safeApiCall { apiService.updateWorkQuality(RequestWorkQuality(ideaId, mediaType, fileAttr)) }

    // 可申请存证的作品列表
    suspend fun userApplyCertificateWorkList(works: RequestUserCertificateWorks): ApiResult<DataList<UserCertificateWork>> =
        safeApiCall { apiService.userApplyCertificateWorkList(works) }

    // 已存证的作品列表
    suspend fun userCertificateWorkList(works: RequestUserCertificateWorks): ApiResult<DataList<UserCertificateWork>> =
        safeApiCall { apiService.userCertificateWorkList(works) }
}
