/*
 * Data holder that SystemMsgNotifier parses event JSON into: an event type plus the message ID,
 * type code and content.
 */
package com.landalia.g_saas.event.system_msg

import com.landalia.lib_json_kit.IJsonEntity

data class SystemMsg(
    val eventType: String,
    val eventData: EventData
) : IJsonEntity {
    data class EventData(
        // 消息ID
        val msgId: Long,
        // 系统消息类型
        val msgType: Int,
        // 消息内容
        val msgContent: String
    ) : IJsonEntity
}
