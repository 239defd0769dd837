/*
 * Wraps one DevicePowerRssi under the JSON key "data" as an HTTP result, and its text form adds
 * the inherited code and msg.
 */
package com.landalia.device_setting.tdevice.power_rssi.entity

import com.landalia.lib_json_kit.IJsonEntity
import com.cydara.entity.HttpResult
import com.google.gson.annotations.SerializedName as JsonName

data class DevicePowerRssiEntity(@JsonName("data") val data: DevicePowerRssi) : HttpResult(), IJsonEntity {
    override fun toString(): String = "DevicePowerRssiEntity(data=$data, code=$code, msg='$msg')"
}
