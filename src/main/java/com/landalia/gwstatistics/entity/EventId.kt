/*
 * Catalogue of event kinds, each with a numeric id, a priority and a one-shot or accumulating
 * type; reportEventId packs all three into one Int.
 */
package com.landalia.gwstatistics.entity

import kotlinx.serialization.Serializable

@Serializable(EventIdSerializer::class)
enum class EventId(
    val eventId: Int,
    val priority: EventPriority,
    internal val type: EventType
) {
    UN_KNOWN(
        eventId = 0,
        priority = EventPriority.NORMAL,
        type = EventType.DURATION
    ),

    /** 云回放问题 */
    CLOUD_PLAYBACK_ERROR(
        eventId = 10001,
        priority = EventPriority.VERY_HIGH,
        type = EventType.PAYLOAD
    ),

    /** 测试 */
    MOCK_DURATION(
        eventId = 10002,
        priority = EventPriority.NORMAL,
        type = EventType.DURATION
    ),

    /** 配置网络相关*/
    DEV_CONFIG_NET(
        eventId = 10003,
        priority = EventPriority.VERY_HIGH,
        type = EventType.PAYLOAD
    );

    // Packs id (low 24 bits), priority (bits 24-30) and type (bit 31)
    internal val reportEventId: Int
        get() = eventId.let {
            // For example, DEV_CONFIG_NET gives 10003 or (32 shl 24) = 536880915, while a DURATION
            // entry sets bit 31, so MOCK_DURATION yields -2080364782; ids above 0xFFFFFF lose
            // their high bits.
            it and 0x00FF_FFFF or (priority.value and 0x7F shl 24) or (type.ordinal and 0x0000_0001 shl 31)
        }
}
