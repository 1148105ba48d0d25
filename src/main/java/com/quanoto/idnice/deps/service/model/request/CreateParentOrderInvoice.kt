package com.quanoto.idnice.deps.service.model.request

/** Invoice asked for with a patent application: invoiceType 1 personal/plain, 2 special VAT. */
data class CreateParentOrderInvoice(
    val invoiceType: Int,
    val invoiceTitle: String,
    val invoiceSubtype: Int? = null,
    val taxpayerId: String? = null,
    val companyAddress: String? = null,
    val contactPhone: String? = null,
    val bankName: String? = null,
    val bankAccount: String? = null
)
