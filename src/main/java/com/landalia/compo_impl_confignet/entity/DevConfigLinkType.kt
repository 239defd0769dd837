package com.landalia.compo_impl_confignet.entity

import com.landalia.lib_json_kit.IJsonEntity

/**
 * 设备配网链接方式
 */
data class DevConfigLinkType(
    val linkType: Int,
    val bleLanguage: Int,
) : IJsonEntity
