/*
 * Push payload carrying a device id, a push time, a push type and optional content with a subtype,
 * a value and a flag.
 */
package com.landalia.compo_api_push.entity

import com.landalia.lib_json_kit.IJsonEntity
import com.google.gson.annotations.SerializedName

 data class SimplePushDataBean(
     val deviceId: String?,
     val pushTime: Long = 0,
     val pushType: Long = 0,
     val pushContent: PushContent? = null
) : IJsonEntity {

     /**
      * The JSON keys type, value and flag map to the renamed properties below.
      */
     inner class PushContent : IJsonEntity {
        // 推送的二级细分类型
        @SerializedName("type")
        var subPushType: String? = null

        // 推送的附加值
        @SerializedName("value")
        var pushValue: String? = null

        // 推送的标记 0：关门，1：开门
        @SerializedName("flag")
        var pushFlag: Int = 0
    }
}
