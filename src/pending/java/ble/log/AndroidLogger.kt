/*
 * Singleton Logger2 that sends every level straight to the matching android.util.Log method,
 * passing tag, message and optional throwable unchanged; it keeps no state and does no filtering
 * of its own.
 */
package ble.log

import android.util.Log

object AndroidLogger : Logger2 {
    override fun verbose(throwable: Throwable?, tag: String, message: String) {
        Log.v(tag, message, throwable)
    }

    override fun debug(throwable: Throwable?, tag: String, message: String) {
        Log.d(tag, message, throwable)
    }

    override fun info(throwable: Throwable?, tag: String, message: String) {
        Log.i(tag, message, throwable)
    }

    override fun warn(throwable: Throwable?, tag: String, message: String) {
        Log.w(tag, message, throwable)
    }

    override fun error(throwable: Throwable?, tag: String, message: String) {
        Log.e(tag, message, throwable)
    }
}
