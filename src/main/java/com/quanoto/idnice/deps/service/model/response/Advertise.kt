package com.quanoto.idnice.deps.service.model.response

/**
 * 广告图
 *
 * @property id Int 广告图id
 * @property bannerUrl String 广告图url
 * @property type Int 广告跳转类型
 * @property pointUrl String? 广告点击跳转的url
 * @property targetAudience String 目标受众
 * @property triggerFrequency Int 触发频率
 * @property status Int 状态
 * @property bgBlurry Int 背景是否需要模糊
 */
data class Advertise(
        var id: Int,
        var bannerUrl: String = "",
        var type: Int,
        var pointUrl: String? = "",
        var targetAudience: String,
        var triggerFrequency: Int = 0,
        var status: Int,
        var bgBlurry: Int = 1,
        // 最后展示时间
        var lastShowTime: Long = 0
)
