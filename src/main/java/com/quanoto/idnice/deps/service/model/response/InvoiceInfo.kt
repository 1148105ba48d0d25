package com.quanoto.idnice.deps.service.model.response

/**
 * 发票详细信息实体类
 */
data class InvoiceInfo(
    val invoiceStatus: Int,
    val invoiceStatusDesc: String,
    val invoiceSubtype: Int,
    val invoiceTitle: String,
    val invoiceType: Int,
    val taxpayerId: String? = null,
    val companyAddress: String? = null,
    val contactPhone: String? = null,
    val bankName: String? = null,
    val bankAccount: String? = null,
    val invoiceFileUrl: String?,
    val invoicePreviewImage: String? = null
)
