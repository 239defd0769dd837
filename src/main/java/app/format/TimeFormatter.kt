/*
 * Works like DateFormatter but extracts a LocalTime and offers three styles. A value that cannot
 * be converted comes back as its toString, and null comes back as an empty string.
 */
package app.format

import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.LocalTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime
import kotlin.time.Instant

interface TimeFormatter {
    fun format(value: Any?, formatSpec: String): String {
        val localTime = value.toTime() ?: return value?.toString().orEmpty()
        // There is no "long" branch here, so "long" falls to the medium style along with any
        // unknown spec.
        return when (formatSpec.lowercase()) {
            "full" -> formatFull(localTime)
            "short" -> formatShort(localTime)
            else -> formatMedium(localTime)
        }
    }

    /**
     * Takes the wall-clock time in the current system zone, so one instant shows different times
     * in different zones.
     */
    fun toLocalTime(value: Instant): LocalTime = value.toLocalDateTime(TimeZone.currentSystemDefault()).time

    /**
     * An Int counts epoch seconds, while a Long counts epoch millis. For example, 90 as an Int is
     * 00:01:30 UTC, but 90 as a Long is 00:00:00.090 UTC, each before the zone shift.
     */
    fun Int.fromEpochSeconds(): LocalTime = toLocalTime(Instant.fromEpochSeconds(this.toLong()))

    fun Long.fromEpochMillis(): LocalTime = toLocalTime(Instant.fromEpochMilliseconds(this))

    fun Any?.toTime(): LocalTime? = when (this) {
        is LocalTime -> this
        is LocalDateTime -> time
        is Instant -> toLocalTime(this)
        is Long -> this.fromEpochMillis()
        is Int -> this.fromEpochSeconds()
        else -> null
    }

    fun formatShort(time: LocalTime): String
    fun formatMedium(time: LocalTime): String
    fun formatFull(time: LocalTime): String
}
