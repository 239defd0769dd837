/*
 * Hour-and-minute value that converts to and from a second count; fromSeconds clamps negatives to
 * zero and drops leftover seconds, so 3725 becomes 1:02.
 */
package com.landalia.device_setting.tdevice.turnon_off

data class TimeBean(val hour: Int, val min: Int) {

    fun toSeconds(): Int {
        return hour * 3600 + min * 60
    }

    companion object Factory {
        fun fromSeconds(seconds: Int): TimeBean {
            val seconds = seconds.coerceAtLeast(0)
            val hours: Int = seconds / 3600
            val minutes: Int = (seconds % 3600) / 60
            return TimeBean(hours, minutes)
        }
    }
}
