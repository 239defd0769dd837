/*
 * Sends the raw notification to every registered PushApi component with null device and message,
 * calling handlePush on click and sendPush otherwise.
 */
package com.gw.gwiotapi.components.cross_platform.impl

import device.api.PushApi
import app.iot.components.ComponentRegistry
import logger.AppLogger as GwLogger
import com.gw.gwiotapi.entities.DefaultingString

internal fun passThroughPushNotification(noti: DefaultingString, isClick: Boolean) {
    GwLogger.instance.info("GWIoT.Push" ,"receivePushNotification passthrough")
    val components = ComponentRegistry.components.filterIsInstance<PushApi>()
    components.forEach {
        if (isClick) it.handlePush(null, null, noti) else it.sendPush(null, null, noti)
    }
}
