package com.quanoto.idnice.common.constant

import com.quanoto.idnice.deps.service.model.response.GlobalSettings

/**
 * App-wide values fetched from the server once per start: the product settings (point costs,
 * links) and the patent entrance banner. The costs read 0 until the settings have been loaded.
 */
object GlobalConstant {
    var settings: GlobalSettings? = null

    var patentApplyEntranceBannerUrl: String? = null

    val idea2DConsume: Int
        get() = settings?.idea2DConsume ?: 0

    val idea3DConsume: Int
        get() = settings?.idea3DConsume ?: 0

    val patentImageConsume: Int
        get() = settings?.patentImageConsume ?: 0

    val ideaPrettyTextConsume: Int
        get() = settings?.ideaPrettyTextConsume ?: 0
}
