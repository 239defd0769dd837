/*
 * Reads the wall clock through kotlin.time.Clock.System, giving milliseconds since the Unix epoch.
 */
package com.prinodex.kmpsaas.accountmgr.platform.time

import kotlin.time.Clock

object SystemTimeProvider : TimeProvider {
    override fun currentTimeMillis(): Long {
        return Clock.System.now().toEpochMilliseconds()
    }
}
