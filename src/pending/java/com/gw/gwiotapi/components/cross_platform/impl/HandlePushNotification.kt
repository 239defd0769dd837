/*
 * Parses a push payload and sends it to matching PushApi components, with the device taken from
 * the cached device list. A blank payload, a failed parse, or a parse with no custom message falls
 * back to passThroughPushNotification. Otherwise the device id from the push data picks the
 * device, and its solution picks the components. A click calls handlePush; otherwise sendPush is
 * called.
 */
package com.gw.gwiotapi.components.cross_platform.impl

import device.api.PushApi
import app.iot.components.ComponentRegistry
import app.iot.components.SolutionProvider
import logger.AppLogger as GwLogger
import com.gw.gwiotapi.entities.DefaultingString
import com.gw.gwiotapi.entities.PushData
import com.gw.gwiotapi.entities.Result

suspend fun handlePushNotification(noti: DefaultingString, isClick: Boolean) {
    val value = noti.value
    // A null or blank payload cannot be parsed, so it is passed through raw.
    if (value.isNullOrBlank()) {
        passThroughPushNotification(noti, isClick)
        return
    }
    // Only a Success with data continues; every other outcome returns early.
    val msg = when (val parseResult = PushMsgParser.parsePushMsgFrom(value)) {
        is Result.Success -> {
            val data = parseResult.data
            if (data == null) {
                GwLogger.instance.info("GWIoT.Push", "parsePushMsg not found custom msg")
                passThroughPushNotification(noti, isClick)
                return
            }
            data
        }
        is Result.Failure -> {
            GwLogger.instance.error("GWIoT.Push", "parsePushMsg failed: ${parseResult.error}")
            passThroughPushNotification(noti, isClick)
            return
        }
        else -> return
    }
    val deviceResult = when(val data = msg.pushData) {
        is PushData.DevAlmTrg -> {
            data.deviceId
        }

        is PushData.SimplePush -> {
            data.deviceId
        }

        is PushData.MsgCenter -> {
            // MsgCenter pushes give no device id to look up.
            null
        }
    }
    // Find the device
    val deviceListResult = GWIotDevManagerComponent.queryDeviceListCacheFirst()
    // If the list query fails, device and solution stay null, so every PushApi component is
    // chosen.
    val devices = if (deviceListResult is Result.Success) deviceListResult.data else null
    val device = devices?.find { it.deviceId == deviceResult }
    val solution = device?.solution
    // Call the push for each component whose solution matches the device's solution or is unset.
    val components = ComponentRegistry.components.filterIsInstance<PushApi>().filter {
        // Example: for solution S, components reporting S or null are kept, and components that
        // are not a SolutionProvider are dropped.
        solution == null || (it is SolutionProvider && (it.solution == solution || it.solution == null))
    }
    // There is no passthrough here; the notification is only logged and dropped.
    if (components.isEmpty()) {
        GwLogger.instance.error("GWIoT.Push", "handlePushNotification failure:not find component")
        return
    }
    components.forEach {
        if (isClick) it.handlePush(device, msg, noti) else it.sendPush(device, msg, noti)
    }
}
