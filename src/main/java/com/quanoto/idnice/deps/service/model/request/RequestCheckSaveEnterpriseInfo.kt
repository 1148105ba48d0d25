/*
 * Holds enterprise and legal-person details for one request, with the license URL assigned after
 * construction.
 */
package com.quanoto.idnice.deps.service.model.request

/**
 * @Package     com.quanoto.idnice.deps.service.model.request
 * @Description: 检查并保存企业信息
 */
data class RequestCheckSaveEnterpriseInfo(
    val enterpriseName: String,
    val creditCode: String,
    val legalPersonName: String,
    val legalPersonIdCard: String,
    val legalPersonPhone: String
    )
{
    /**
     * Declared in the body, so the data class's equals, hashCode, toString and copy leave it out.
     */
    var businessLicenseUrl:String? = null
}
