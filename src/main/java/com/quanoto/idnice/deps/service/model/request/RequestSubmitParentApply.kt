/*
 * Request body for a parent application submission whose constructor requires only
 * applicationType, with its other parameters defaulting to null.
 */
package com.quanoto.idnice.deps.service.model.request

data class RequestSubmitParentApply(
    val applicationType: Int,
    val idCardBackUrl: String? = null,
    val idCardFrontUrl: String? = null,
    var businessLicenseUrl: String? = null,
    var corporateId: Long? = null,
    var id: Int? = null
) {
    /**
     * Properties declared in the class body are left out of the generated equals, hashCode,
     * toString and copy.
     */
    var ideaId: Int? = null
    var inventUserList: List<Inventor>? = null
    /**
     * Reading feeIds before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var feeIds: List<Int>
    var needInvoice: Int = 0
    var invoiceInfo: CreateParentOrderInvoice? = null
    var patentName: String? = null
    var productImageUrls: List<String>? = null
    var patentDescDocUrl: String? = null
    var patentRequestDocUrl: String? = null
    var product3DFileUrl: String? = null
    var product3DFileName: String? = null
    var feeReductionUrl: String? = null
    var socialSecurityCertUrl: String? = null
}
