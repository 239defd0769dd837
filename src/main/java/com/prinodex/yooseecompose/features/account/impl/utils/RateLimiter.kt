/*
 * Lets a call through at most once per interval, timed on the monotonic clock from the last
 * accepted call.
 */
package com.prinodex.yooseecompose.features.account.impl.utils

import kotlin.time.Duration
import kotlin.time.TimeMark
import kotlin.time.TimeSource

class RateLimiter(private val interval: Duration) {
    private var lastMark: TimeMark? = null

    fun tryAcquire(): Boolean {
        val mark = lastMark
        if (mark == null) {
            lastMark = TimeSource.Monotonic.markNow()
            return true
        }

        // A rejected call leaves the mark unchanged, so the wait always counts from the last
        // success.
        return if (mark.elapsedNow() < interval) {
            false
        } else {
            lastMark = TimeSource.Monotonic.markNow()
            true
        }
    }
}
