/*
 * Contract for checking a device's online state during network configuration, either once or by
 * repeated polling, with results delivered as NetConfigResult through an IIoTCallback.
 */
package com.landalia.compo_impl_confignet.kits

import com.landalia.iotvideo.netconfig.NetConfigResult
import com.landalia.iotvideo.player.api.IIoTCallback

interface IDevOnlineStatus {

    fun isRunning(): Boolean

    fun queryDevOnlineStatus(
        callback: IIoTCallback<NetConfigResult>,
        token: String? = null,
    )

    fun registerDevOnlineCallback(callback: IIoTCallback<NetConfigResult>)

    fun startLoopQueryDevOnlineStatus(): Boolean

    fun stopQueryTask()

    fun unregisterDevOnlineCallback()

    fun updateNetConfigToken(token: String)
}
