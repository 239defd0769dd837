/*
 * Forwards every message unchanged to delegate d; i and e implement EventApi, while debug and warn
 * are extra entry points.
 */
package app.logging

import app.log.EventApi
import com.gw.gwiotapi.components.cross_platform.impl.d

object GwLogger : EventApi {
    private val delegate = d

    fun debug(tag: String, msg: String) {
        delegate.c(tag, msg)
    }

    override fun i(tag: String, msg: String) {
        delegate.i(tag, msg)
    }

    override fun e(tag: String, msg: String) {
        delegate.e(tag, msg)
    }

    fun warn(tag: String, msg: String) {
        delegate.y0(tag, msg)
    }
}
