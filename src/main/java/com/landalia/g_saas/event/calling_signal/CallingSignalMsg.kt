/*
 * Data holder that CallingSignalNotifier parses event JSON into: an event type plus EventData,
 * whose six fields are passed on to listeners.
 */
package com.landalia.g_saas.event.calling_signal

import com.landalia.lib_json_kit.IJsonEntity

data class CallingSignalMsg(
    val eventType: String,
    val eventData: EventData
) : IJsonEntity {
    data class EventData(
        // 消息ID
        val msgId: Long,
        // 目标ID
        val desId: Int,
        val arg1: Int,
        // 设备ID
        val deviceId: Int,
        // 消息体
        val msg: String,
        // 通道ID
        val channelId: Int
    ) : IJsonEntity
}
