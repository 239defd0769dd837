/*
 * Forwards each call with its tag and message to PlatformLog.log at a fixed level: d DEBUG, e
 * ERROR, f FATAL, i INFO, v VERBOSE, w WARNING.
 */
package com.prinodex.kmpbase.logger

object GWLog {

    fun d(tag: String, msg: String) {
        PlatformLog.log(LogLevel.DEBUG, tag, msg)
    }

    fun e(tag: String, msg: String) {
        PlatformLog.log(LogLevel.ERROR, tag, msg)
    }

    /**
     * FATAL reaches Logger2 as an error-level call.
     */
    fun f(tag: String, msg: String) {
        PlatformLog.log(LogLevel.FATAL, tag, msg)
    }

    fun i(tag: String, msg: String) {
        PlatformLog.log(LogLevel.INFO, tag, msg)
    }

    fun v(tag: String, msg: String) {
        PlatformLog.log(LogLevel.VERBOSE, tag, msg)
    }

    fun w(tag: String, msg: String) {
        PlatformLog.log(LogLevel.WARNING, tag, msg)
    }
}
