/*
 * Gson model holding two option lists, cooldownList and videodurationList, whose items share the
 * same five fields. Every field is nullable, so a missing key leaves that property null.
 */
package com.landalia.device_setting.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class CoolDownData(
    @c_2("cooldownList")
    var cooldownList: List<MinEventInterval>?,
    @c_2("videodurationList")
    var videodurationList: List<MaxRecordTime>?
) {
    @Keep
    data class MinEventInterval(
        @c_2("iconUrl")
        var iconUrl: String?,
        @c_2("redirectUrl")
        var redirectUrl: String?,
        @c_2("seconds")
        var seconds: Int?,
        @c_2("type")
        var type: Int?,
        @c_2("payStatus")
        var payStatus: Int?
    )

    @Keep
    data class MaxRecordTime(
        @c_2("iconUrl")
        var iconUrl: String?,
        @c_2("redirectUrl")
        var redirectUrl: String?,
        @c_2("seconds")
        var seconds: Int?,
        @c_2("type")
        var type: Int?,
        @c_2("payStatus")
        var payStatus: Int?
    )
}
