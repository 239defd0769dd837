package com.landalia.lib_ad.entity

import com.landalia.lib_json_kit.IJsonEntity

/**
 * Only prinodexAdType may be null; adType, gwAdId and adSourceId default to 0.
 */
data class PrinodexAdPositionInfo(
        val thirdPlatForm: Int,//第三方平台
        val advSourceNick: String,//平台对应渠道
        val positionId: String,
        val appId: String,
        val adType: Int = 0,//广告类型
        val prinodexAdType: PrinodexAdType?,//广告源类型
        val gwAdId: Int = 0,//广告ID
        val adSourceId: Int = 0 //广告源ID
) : IJsonEntity
