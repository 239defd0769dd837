package timeutil

import kotlin.time.Duration
import kotlin.time.Duration.Companion.days
import kotlin.time.Duration.Companion.seconds
import kotlinx.datetime.LocalTime

/**
 * Length of the daily period from start to end; an end not after the start falls on the next day
 * (as the period pages show it), so equal times give 24 hours.
 */
fun durationBetween(start: LocalTime, end: LocalTime): Duration {
    val seconds = (end.toSecondOfDay() - start.toSecondOfDay()).mod(1.days.inWholeSeconds.toInt())
    return if (seconds == 0) 1.days else seconds.seconds
}
