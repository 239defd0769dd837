/*
 * Adapts Kable's logging to the shared GWLog facade. Each Kable level forwards the tag and message
 * unchanged, and a non-null throwable produces a second entry at the same level holding its full
 * stack trace.
 */
package com.prinodex.kmpbase.gwble.internal.log

import com.prinodex.kmpbase.logger.GWLog
import com.juul.kable.logs.LogEngine

/**
 * Routes Kable's internal logs into the shared [GWLog] facade.
 */
internal object KableLogEngine : LogEngine {
    override fun verbose(throwable: Throwable?, tag: String, message: String) {
        GWLog.v(tag, message)
        // Logged after the message, as a separate entry at the same level.
        throwable?.let { GWLog.v(tag, it.stackTraceToString()) }
    }

    override fun debug(throwable: Throwable?, tag: String, message: String) {
        GWLog.d(tag, message)
        throwable?.let { GWLog.d(tag, it.stackTraceToString()) }
    }

    override fun info(throwable: Throwable?, tag: String, message: String) {
        GWLog.i(tag, message)
        throwable?.let { GWLog.i(tag, it.stackTraceToString()) }
    }

    override fun warn(throwable: Throwable?, tag: String, message: String) {
        GWLog.w(tag, message)
        throwable?.let { GWLog.w(tag, it.stackTraceToString()) }
    }

    override fun error(throwable: Throwable?, tag: String, message: String) {
        GWLog.e(tag, message)
        throwable?.let { GWLog.e(tag, it.stackTraceToString()) }
    }

    /**
     * Assertions are routed to GWLog.e, so they appear at error level alongside ordinary errors.
     */
    override fun assert(throwable: Throwable?, tag: String, message: String) {
        GWLog.e(tag, message)
        throwable?.let { GWLog.e(tag, it.stackTraceToString()) }
    }
}
