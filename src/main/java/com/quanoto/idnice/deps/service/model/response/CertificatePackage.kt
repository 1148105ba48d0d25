package com.quanoto.idnice.deps.service.model.response

/**
 * <p>
 * 证书包
 *
 */
data class CertificatePackage(
        val appleProductId: String,
        val createTime: String,
        val id: Int,
        val price: String,
        val productDesc: String,
        val productName: String,
        val productRemark: String,
        val productType: Int,
        val updateTime: String,
        var ideaId: Int? = null
        )
