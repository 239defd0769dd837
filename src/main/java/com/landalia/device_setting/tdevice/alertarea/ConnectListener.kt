/*
 * Handles connection events for the snapshot transmission opened by GuardAreaVM.connectDeviceSnap.
 * Once connected, it stops the connect timeout and asks the view model for snapshots, and on
 * disconnect it releases the connection.
 */
package com.landalia.device_setting.tdevice.alertarea

import com.gw.player.entity.ErrorInfo
import com.landalia.iotvideo.player.api.ITransmission
import com.landalia.iotvideo.player.constant.IoTConnectState
import app.devicecache.DeviceInfoUtils
import logging.Logger2

class ConnectListener(
    val callback: Function2<Int, String?, Unit>?,
    val vm: GuardAreaVM,
    val deviceId: String,
) : ITransmission.Listener {
    override fun onRcvData(data: ByteArray) {
        Logger2.info("GuardAreaVM", "connectDeviceSnap userDataListener: ${data.size}")
    }

    override fun onRcvError(error: ErrorInfo) {
        Logger2.error("GuardAreaVM", "connectDeviceSnap userDataListener: ${error.errorCode}")
        // A receive error reports index 0 with a null path, the same result the connect timeout
        // gives.
        callback?.invoke(0, null)
    }

    override fun onStateChange(state: IoTConnectState) {
        Logger2.info("GuardAreaVM", "connection status:$state")
        when (state) {
            IoTConnectState.CONNECTED -> {
                // Cancelling here keeps the 30-second timeout from releasing the connection while
                // snapshot requests are running.
                vm.cancelConnectTimeout()

                val ptzAvailableIds = DeviceInfoUtils.getInstance().getPtzPositions(deviceId)

                // With two or more positions, each position id becomes a snapshot index, so the
                // callback fires once per id; zero or one position falls back to index 0.
                if (ptzAvailableIds.size > 1) {
                    ptzAvailableIds.forEach {
                        vm.sendSnapShotData(deviceId, it, callback)
                    }
                } else {
                    vm.sendSnapShotData(deviceId, 0, callback)
                }
            }

            IoTConnectState.DISCONNECTED -> {
                vm.releaseConnect()

            }

            else -> {

            }
        }
    }
}
