/*
 * Push token and channel details, with every field defaulting to an empty string.
 */
package com.landalia.compo_api_push.entity

import com.landalia.lib_json_kit.IJsonEntity

data class PushTokenEntity(
    var channelToken: String? = "",
    var jiguangToken: String? = "",
    var pushChannel: String = "",//推送通道
    var devModel: String = "",//设备类型
) : IJsonEntity
