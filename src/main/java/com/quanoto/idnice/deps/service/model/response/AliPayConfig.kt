package com.quanoto.idnice.deps.service.model.response

/**
 * 支付宝支付配置
 */
data class AliPayConfig(
        val appId: String,
        val bizContent: String,
        val charset: String,
        val format: String,
        val method: String,
        val notifyUrl: String,
        val sign: String,
        val signType: String,
        val timestamp: String,
        val version: String,
)
