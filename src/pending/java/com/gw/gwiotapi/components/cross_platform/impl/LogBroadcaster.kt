/*
 * Implements EventApi by fanning each log call out to every LogApi component in the registry,
 * tagged with the matching LogLevel. The four methods differ only in that level.
 */
package com.gw.gwiotapi.components.cross_platform.impl

import app.iot.components.ComponentRegistry
import com.gw.gwiotapi.entities.LogLevel
import logging.EventApi
import device.api.LogApi

object LogBroadcaster: EventApi {
    override fun logDebug(
        tag: String,
        msg: String,
    ){
        // The registry is read again on each call, so components registered later get subsequent
        // messages, and with no LogApi present the message is dropped without error.
        ComponentRegistry.components
            .filterIsInstance<LogApi>()
            .forEach {
                it.writeLog(LogLevel.DEBUG,tag,msg)
            }
    }

    override fun logError(
        tag: String,
        msg: String,
    ){
        ComponentRegistry.components
            .filterIsInstance<LogApi>()
            .forEach {
                it.writeLog(LogLevel.ERROR,tag,msg)
            }
    }

    override fun logInfo(
        tag: String,
        msg: String,
    ){
        ComponentRegistry.components
            .filterIsInstance<LogApi>()
            .forEach {
                it.writeLog(LogLevel.INFO,tag,msg)
            }
    }

    override fun logWarn(
        tag: String,
        msg: String,
    ){
        ComponentRegistry.components
            .filterIsInstance<LogApi>()
            .forEach {
                it.writeLog(LogLevel.WARN,tag,msg)
            }
    }
}
