/*
 * Network connection states, serialized through the custom NetTypeSerializer instead of the
 * default enum encoding.
 */
package com.landalia.gwstatistics.constant

import kotlinx.serialization.Serializable
import app.serial.NetTypeSerializer

@Serializable(NetTypeSerializer::class)
enum class NetType {
    /** 未知网络 */
    UNKNOWN,

    /** Wifi网络 */
    WIFI,

    /** 移动网络 */
    MOBILE,

    /** 无网络 */
    NO_NETWORK
}
