package com.prinodex.kmpsaas.blebind.model.x.response

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

/**
 *
 * {
 *     "code":0,
 *     "4g":{
 *         "moduleState": 0,
 *         "simcardState": 0,
 *         "iccid": "xxxxxx",
 *         "firstDetection": 0,
 *         "netState": 0,
 *         "rssi": -70
 *     }
 * }
 */
@Serializable
data class FourGStatusResponse(
    @Serializable(with = DeviceResponseCodeSerializer::class)
    val code: DeviceResponseCode = DeviceResponseCode.Success,

    /**
     * 4G状态
     */
    @SerialName("4g")
    val fourG: FourGStatus? = null,
) {
    /**
     * 4G状态中 netState 有值时视为已完成
     */
    fun isFinish(): Boolean = fourG?.netState != null
}
