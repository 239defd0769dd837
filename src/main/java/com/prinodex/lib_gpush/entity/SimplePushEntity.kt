package com.prinodex.lib_gpush.entity

import com.landalia.lib_json_kit.IJsonEntity

/**
 * des:简单推送实体
 */
data class SimplePushEntity(
    val deviceId: String?, // 设备ID
    val pushTime: Long = 0,
    val pushType: Long = 0
) : IJsonEntity
