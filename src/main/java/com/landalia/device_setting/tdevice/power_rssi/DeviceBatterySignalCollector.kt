/*
 * Receives the HTTP result stream for a device's battery or signal history and turns each terminal
 * result into LiveData updates on the view model. A success whose parsed body has code 0 is first
 * passed to handleData to build the chart, and then its data is posted. Any other body, and any
 * failure, clears the data LiveData and posts an error value. Every success or failure posts 1 to
 * loadDialogState, and other action kinds are ignored.
 */
package com.landalia.device_setting.tdevice.power_rssi

import com.google.gson.JsonObject
import com.landalia.device_setting.tdevice.power_rssi.entity.DevicePowerRssiEntity
import com.landalia.lib_json_kit.GsonKit
import com.fenrevo.iotvideo.http.interceptor.flow.HttpAction
import kotlinx.coroutines.flow.FlowCollector
import logging.Logger2

class DeviceBatterySignalCollector(
    private val model: DevicePowerRssiViewModel,
    private val isBattery: Boolean,
    private val isWeek: Boolean,
) : FlowCollector<HttpAction<JsonObject>> {
    override suspend fun emit(value: HttpAction<JsonObject>) {
        handleAction(value)
    }

    private suspend fun handleAction(action: HttpAction<JsonObject>) {
        when (action) {
            is HttpAction.Success -> {
                val obj = action.data
                Logger2.info("DevicePowerRssiViewModel", "getDeviceBatterySignal data$obj")
                // The JSON object is turned back into a string and parsed into the entity. A null
                // result goes to the else branch, because null?.code is not 0.
                val devicePowerRssiEntity = GsonKit.fromJson(obj.toString(), DevicePowerRssiEntity::class.java)
                if (devicePowerRssiEntity?.code == 0) {
                    model.handleData(devicePowerRssiEntity, isBattery, isWeek)
                    model.devicePowerRssiLiveData.postValue(devicePowerRssiEntity.data)
                    model.devicePowerRssiExceptionLiveData.postValue(null)
                    model.loadDialogState.postValue(1)
                } else {
                    Logger2.info(
                        "DevicePowerRssiViewModel",
                        "getDeviceBatterySignal fail:${devicePowerRssiEntity?.msg}, code:${devicePowerRssiEntity?.code}",
                    )
                    model.devicePowerRssiLiveData.postValue(null)
                    model.devicePowerRssiExceptionLiveData.postValue(devicePowerRssiEntity?.code)
                    model.loadDialogState.postValue(1)
                }
            }

            is HttpAction.Fail -> {
                model.devicePowerRssiLiveData.postValue(null)
                model.devicePowerRssiExceptionLiveData.postValue(action.t.hashCode())
                Logger2.debug("DevicePowerRssiViewModel", "getDeviceBatterySignal fail:${action.t.message}")
                model.loadDialogState.postValue(1)
            }

            else -> {}
        }
    }
}
