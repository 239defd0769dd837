package com.landalia.gwstatistics.entity

/**
 *  payload 一次性
 *
 *  duration 可累加
 */
internal enum class EventType {
    /**
     * The ordinal becomes bit 31 of reportEventId, so reordering these constants changes reported
     * ids.
     */
    PAYLOAD,
    DURATION,
}
