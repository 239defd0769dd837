/*
 * Splits a whole number of seconds into whole minutes and leftover seconds for the option labels,
 * with value equality over both fields.
 */
package com.landalia.device_setting.tdevice.eventRecordSetting

import kotlin.time.Duration.Companion.seconds
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class MinutesAndSeconds(val minutes: Int, val seconds: Int) {

    override fun hashCode(): Int {
        return minutes.hashCode() * 31 + seconds.hashCode()
    }

    override fun toString(): String {
        return "MinutesAndSeconds(minutes=$minutes, seconds=$seconds)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MinutesAndSeconds) return false
        if (minutes != other.minutes) return false
        return seconds == other.seconds
    }

    companion object {

        /**
         * Example: 125 gives 2 minutes and 5 seconds. Negative input truncates toward zero, so -65
         * gives -1 and -5, and the adapters then build an empty label for it.
         */
        fun fromSeconds(seconds: Int): MinutesAndSeconds {
            val s = seconds.seconds
            val minutes = s.inWholeMinutes
            val minuteSeconds = s - minutes.toDuration(DurationUnit.MINUTES)
            return MinutesAndSeconds(minutes.toInt(), minuteSeconds.inWholeSeconds.toInt())
        }
    }

}
