/*
 * Defines serializable navigation destinations for device screens, each exposing the target
 * device's id through one shared abstract property.
 */
package com.prinodex.yooseecompose.features.device.api.router

import com.prinodex.kmpbase.route.navigation.IRouter
import com.prinodex.yooseecompose.core.data.device.model.Device
import kotlinx.serialization.Serializable

@Serializable
sealed class DeviceRouter: IRouter {

    abstract val deviceId: String

    @Serializable
    data class MsgNotify(
        override val deviceId: String
    ): DeviceRouter()

    @Serializable
    data class MsgNotifyTimePeriod(
        override val deviceId: String
    ): DeviceRouter()

    /**
     * The whole Device travels with this route, and deviceId defaults to that device's own id
     * unless a caller passes a different one.
     */
    @Serializable
    data class RecordSetting(
        val device: Device,
        override val deviceId: String = device.deviceId,
        val autoFormat: Boolean = false
    ): DeviceRouter()

    @Serializable
    data class CaptureMode(
        override val deviceId: String
    ): DeviceRouter()
}
