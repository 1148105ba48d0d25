/*
 * Holds the full detail of one order as a single record with no logic of its own: applicant
 * identity documents, application type and status, failure info, fee items and total, invoice
 * choice, patent files and inventors.
 */
package com.quanoto.idnice.deps.service.model.response

import com.quanoto.idnice.deps.service.model.request.Inventor

/**
 * Only businessLicenseUrl, corporateId, inventUserList and hasPaid are var, so they can be set
 * after construction while every other field stays fixed. When omitted, failType defaults to -1,
 * isCancelled and hasPaid to false, and the optional URL, invoice and patent fields to null.
 */
data class ParentOrderDetail(
    val id: Int,
    val applyNo: String,// 申请编号
    val createTime: String,// 创建时间
    val ideaId: Int?,
    val idCardBackUrl: String? = null,// 身份证反面
    val idCardFrontUrl: String? = null,// 身份证
    var businessLicenseUrl: String? = null,// 营业执照
    var corporateId: Long? = null,
    val applicationType: Int,
    val applicationTypeDesc: String,
    val flowType: String,
    val applyStatusDesc: String,// 申请状态描述
    val nodeRecord: String,// 节点记录
    val applyStatus: Int,// 申请状态
    val failType: Int = -1,
    val failDesc: String? = "",
    val productImageUrls: List<String>,// 商品图片记录
    val feeIds: List<Int>,// 费用ID
    val feeDetails: List<FeeDetail>,// 费用细项数据
    val feeReductionUrl: String? = null,
    val feeTotal: Float,// 费用总额
    val needInvoice: Int,// 是否需要开票
    val invoiceInfo: InvoiceInfo? = null,// 开票信息
    val isCancelled: Boolean = false,
    val patentName: String? = null,// 专利名
    val patentFileUrl: String? = null,// 专利文件
    val patentPreviewImage: String? = null,// 专利文件预览图
    val socialSecurityCertUrl: String? = null,// 社保报告
    var inventUserList: List<Inventor>? = null,
    var hasPaid: Boolean = false
)
