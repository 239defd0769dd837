/*
 * Models the server reply that gives a device's supported band: the JSON "data" object fills
 * frequency, and its linkType string is compared with FrequencyType codes.
 */
package com.landalia.compo_impl_confignet.entity.http

import com.landalia.lib_json_kit.IJsonEntity
import com.cydara.entity.HttpResult
import com.google.gson.annotations.SerializedName as JsonName

/**
 * @描述：设备支持的频谱带宽
 */
class DeviceFrequency : HttpResult(), IJsonEntity {

    @field:JsonName("data")
    var frequency: Frequency? = null

    data class Frequency(
        @field:JsonName("linkType")
        var linkType: String? = null,
    ) : IJsonEntity

    /**
     * Codes are strings: "2" for FIVE_G, "1" for TWO_FOUR_G.
     */
    enum class FrequencyType(val type: String) {
        FIVE_G("2"),
        TWO_FOUR_G("1");
    }

    override fun toString(): String {
        return "DeviceFrequency(frequency=$frequency)"
    }


}
