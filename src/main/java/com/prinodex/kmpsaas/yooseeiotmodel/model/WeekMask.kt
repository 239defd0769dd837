/*
 * Stores a set of weekdays as bits, Sunday at bit 0 through Saturday at bit 6, and serializes as a
 * plain Int.
 */
package com.prinodex.kmpsaas.yooseeiotmodel.model

import kotlinx.serialization.Serializable

@Serializable(with = WeekMaskSerializer::class)
data class WeekMask(val rawValue: Int) {
    companion object {
        const val SUNDAY_MASK = 1
        const val MONDAY_MASK = 1 shl 1
        const val TUESDAY_MASK = 1 shl 2
        const val WEDNESDAY_MASK = 1 shl 3
        const val THURSDAY_MASK = 1 shl 4
        const val FRIDAY_MASK = 1 shl 5
        const val SATURDAY_MASK = 1 shl 6

        val SUNDAY = WeekMask(SUNDAY_MASK)
        val MONDAY = WeekMask(MONDAY_MASK)
        val TUESDAY = WeekMask(TUESDAY_MASK)
        val WEDNESDAY = WeekMask(WEDNESDAY_MASK)
        val THURSDAY = WeekMask(THURSDAY_MASK)
        val FRIDAY = WeekMask(FRIDAY_MASK)
        val SATURDAY = WeekMask(SATURDAY_MASK)

        // 全部
        val ALL = SUNDAY + MONDAY + TUESDAY + WEDNESDAY + THURSDAY + FRIDAY + SATURDAY
    }

    /**
     * ORs every given mask into one value, so masks 1 and 4 give 5; with no arguments the fold
     * yields 0.
     */
    constructor(vararg masks: Int) : this( masks.fold(0) { mask, it -> mask or it } )

    /**
     * Set union: adding a day that is already present leaves the value unchanged.
     */
    operator fun plus(other: WeekMask): WeekMask {
        return WeekMask(other.rawValue or rawValue)
    }

}
