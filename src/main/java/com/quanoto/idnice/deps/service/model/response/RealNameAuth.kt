package com.quanoto.idnice.deps.service.model.response

/**
 * 实名认证接口协议
 */
data class RealNameAuth (
    /**
     * 真实姓名
     */
    var realName: String? = null,

    /**
     * 身份证号
     */
    var identityCardNo: String? = null,

    /**
     * 身份证正面照
     */
    var idCardFront: String? = null,

    /**
     * 身份证背面照
     */
    var idCardBack: String? = null
)
