/*
 * Holds the parsed config payload: a play URL, the item list, and integer codes for power and
 * reset; the JSON key powerType is read into openType.
 */
package com.landalia.compo_impl_confignet.entity.http

import com.landalia.lib_json_kit.IJsonEntity
import com.google.gson.annotations.SerializedName as c_2

data class AgentConfigData(
        @c_2("playUrl") val videoWebUrl: String,
        @c_2("list") val dataList: List<AgentConfigItem>,
        @c_2("powerWay") val powerWay: Int,//电源类型,0电池 1插电
        @c_2("powerType") val openType: Int,
        @c_2("resetWay") val resetWay: Int //重置类型
) : IJsonEntity
