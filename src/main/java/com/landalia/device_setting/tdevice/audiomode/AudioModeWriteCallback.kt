/*
 * Handles the result of an audio mode write. On success it stores the new mode in the device's
 * cached writable properties before reporting code 0, so a rebuilt list reflects it; on failure it
 * logs the error and reports the code and message.
 */
package com.landalia.device_setting.tdevice.audiomode

import com.landalia.t_saas.kits.dev_model.IotDeviceWriteUtils
import app.devicecache.DeviceInfoUtils
import logging.Logger2

class AudioModeWriteCallback(
    private val deviceId: String,
    private val mode: Int,
    private val viewModel: AudioModeVM
) : IotDeviceWriteUtils.WriteCallback {
    override fun onFailure(errorCode: Int, errorMsg: String) {
        Logger2.error(
            "AudioModePresenter",
            "onWriteFailed, errorCode = $errorCode and errorMsg = $errorMsg"
        )
        viewModel.sendAudioModeEvent(errorCode, errorMsg)
    }

    override fun onSuccess() {
        val writable = DeviceInfoUtils.getInstance().getWritable(deviceId);
        val audioMode = writable.audioMode
        audioMode.setVal = mode
        DeviceInfoUtils.getInstance().updateProWritable(deviceId, writable)
        viewModel.sendAudioModeEvent(0, mode)
    }
}
