/*
 * Applies a confirmed alarm event setting. On a successful device write, the cached writable state
 * takes the requested enable and image-upload flags and is saved back. On failure, openCloudEvent
 * receives the error code as text.
 */
package com.landalia.smart_guard

import app.devicecache.DeviceInfoUtils
import com.landalia.t_saas.bean.ProWritable
import com.landalia.t_saas.kits.dev_model.IotDeviceWriteUtils

internal class CloudEventSettingCallback(
    private val deviceId: String,
    private val setting: ProWritable.AlmEvtSetting.Setting,
    private val model: KeyBoardViewModel
) : IotDeviceWriteUtils.WriteCallback {
    override fun onSuccess() {
        val proWritable = DeviceInfoUtils.getInstance().getWritable(deviceId)
        val writable = proWritable.almEvtSetting
        val value = writable.setVal
        value.enable = setting.enable
        value.uploadImgEna = setting.uploadImgEna
        DeviceInfoUtils.getInstance().updateProWritable(deviceId, proWritable)
        // Observers of openCloudEvent see "0" here and see the code string on failure.
        model.openCloudEvent.postValue("0")
    }

    override fun onFailure(code: Int, errorMsg: String) {
        model.openCloudEvent.postValue(code.toString())
    }
}
