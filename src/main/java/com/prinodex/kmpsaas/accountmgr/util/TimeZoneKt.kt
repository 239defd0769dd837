/*
 * Returns the system zone's UTC offset in seconds, e.g. UTC+8 gives 28800, UTC-5 gives -18000.
 */
package com.prinodex.kmpsaas.accountmgr.util

import kotlinx.datetime.TimeZone
import kotlinx.datetime.offsetAt
import kotlin.time.Clock

fun getTimezone(): Int {
    val timeZone = TimeZone.currentSystemDefault()
    // Offset is taken at this instant, so daylight-saving changes alter the result.
    val instant = Clock.System.now()
    return timeZone.offsetAt(instant).totalSeconds
}
