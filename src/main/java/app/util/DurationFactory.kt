/*
 * Turns an integer count and a unit into a Duration; for example, 10 with SECONDS gives ten
 * seconds.
 */
package app.util

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

object DurationFactory {
    @JvmStatic
    fun defaultDuration(
        value: Int,
        durationUnit: DurationUnit,
        key: String,
        parameterName: String
    ): Duration {
        return value.toDuration(durationUnit)
    }
}
