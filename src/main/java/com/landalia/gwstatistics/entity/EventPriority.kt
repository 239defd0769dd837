/*
 * Event priority weights; reportEventId keeps only the low seven bits of each value.
 */
package com.landalia.gwstatistics.entity

enum class EventPriority(
    val value: Int,
) {
    LOW(2),

    NORMAL(4),

    HIGH(16),

    VERY_HIGH(32),

    IMMEDIATE(64);
}
