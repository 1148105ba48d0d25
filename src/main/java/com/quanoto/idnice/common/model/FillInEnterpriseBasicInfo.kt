package com.quanoto.idnice.common.model

/**
 * 填写企业资质基础信息
 */
data class FillInEnterpriseBasicInfo(
    var corporateId: Long,
    var licenseUrl: String,
    var companyName: String,
    var socialCreditCode: String,
)
