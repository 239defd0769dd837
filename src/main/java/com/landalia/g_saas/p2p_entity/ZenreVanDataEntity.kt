/*
 * Models a JSON reply with code, msgId, ack and command fields; msgData nests an HTTP proxy result
 * whose data carries alarm time, device ID and image URL.
 */
package com.landalia.g_saas.p2p_entity

import com.landalia.lib_json_kit.IJsonEntity

data class ZenreVanDataEntity(
    val code: Int,
    val hasCheckPwd: Boolean,
    val isAck: Boolean,
    val msgData: List<MsgData>,
    val msgId: Long,
    val receiveCmd: Int,
    val sendCmd: Int,
    val srcId: String
) : IJsonEntity {
    /**
     * Each entry wraps one HttpProxyData, and callers reach the alarm fields through
     * httpProxyData.data.
     */
    data class MsgData(
        val httpProxyData: HttpProxyData
    ) : IJsonEntity {
        data class HttpProxyData(
            val `data`: Data,
            val error: String,
            val error_code: String
        ) : IJsonEntity {
            data class Data(
                val alarmTime: Int,
                val deviceId: String,
                val imgUrl: String
            ) : IJsonEntity
        }
    }
}
