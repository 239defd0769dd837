/*
 * Implements TimeFormatter with three fixed kotlinx-datetime LocalTime patterns, each built once
 * and reused by the matching style method.
 */
package app.format

import kotlinx.datetime.LocalTime
import kotlinx.datetime.format.char

object ClockTimeFormatter: TimeFormatter {
    private val shortPattern = LocalTime.Format {
        hour()
        char(':')
        minute()
    }
    private val mediumPattern = LocalTime.Format {
        hour()
        char(':')
        minute()
        char(':')
        second()
    }
    /**
     * Full style puts milliseconds after a space, not a dot: 09:05:07.123 prints as "09:05:07
     * 123".
     */
    private val fullPattern = LocalTime.Format {
        hour()
        char(':')
        minute()
        char(':')
        second()
        char(' ')
        secondFraction(3)
    }

    override fun formatShort(time: LocalTime) = shortPattern.format(time)
    override fun formatMedium(time: LocalTime) = mediumPattern.format(time)
    override fun formatFull(time: LocalTime) = fullPattern.format(time)
}
