package com.gw.gwiotapi.utils

/**
 * Returns the epoch second at which the local day containing [epochSeconds] starts.
 */
internal fun startOfDay(epochSeconds: Long): Long {
    // Example at UTC+8: 3600 -> local 32400 -> local day start 0 -> -28800. mod keeps the
    // remainder non-negative before 1970.
    val offsetSeconds = getOffsetSeconds(epochSeconds)
    val localSeconds = epochSeconds + offsetSeconds.toLong()
    val localDayStart = localSeconds - localSeconds.mod(86400L)
    val dayStartTimestamp = localDayStart - offsetSeconds.toLong()
    val dayStartTimestampOffset = getOffsetSeconds(dayStartTimestamp)
    // the offset may differ at the start of the day (DST change)
    return if (dayStartTimestampOffset != offsetSeconds) {
        localDayStart - dayStartTimestampOffset.toLong()
    } else {
        dayStartTimestamp
    }
}
