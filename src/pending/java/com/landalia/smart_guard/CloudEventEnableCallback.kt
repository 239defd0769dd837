/*
 * Reacts to a device write: on success it sets the cloud storage pause value to 0 in the cached
 * writable state and then writes the event setting, and on failure it posts the error code to
 * openCloudEvent.
 */
package com.landalia.smart_guard

import app.numparse.NumberParser
import app.devicecache.DeviceInfoUtils
import com.landalia.t_saas.kits.dev_model.IotDeviceWriteUtils

internal class CloudEventEnableCallback(
    private val deviceId: String,
    private val model: KeyBoardViewModel
) : IotDeviceWriteUtils.WriteCallback {
    override fun onSuccess() {
        val proWritable = DeviceInfoUtils.getInstance().getWritable(deviceId)
        proWritable.cloudStroage.storage.pause = NumberParser.parseInt("0")
        // The edited state is saved to the cache before the follow-up setting write starts.
        DeviceInfoUtils.getInstance().updateProWritable(deviceId, proWritable)
        model.writeEventSetting(deviceId,true)
    }

    override fun onFailure(code: Int, errorMsg: String) {
        model.openCloudEvent.postValue(code.toString())
    }
}
