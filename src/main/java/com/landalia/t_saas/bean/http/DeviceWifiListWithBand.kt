/*
 * Wraps a device Wi-Fi scan result with its band and encryption type, reusing the WifiData entries
 * from DeviceWifiList.
 */
package com.landalia.t_saas.bean.http

import com.landalia.lib_json_kit.IJsonEntity
import com.google.gson.annotations.SerializedName as JsonName

/**
 * 设备wifi列表
 */
data class DeviceWifiListWithBand(
    @JsonName("type")
    var type: Int?,
    @JsonName("data")
    var data: DeviceWifiInfo?,
) : IJsonEntity {
    /**
     * Every field is nullable, so a missing key parses as null instead of failing.
     */
    data class DeviceWifiInfo(
        @JsonName("wifiEncType")
        var wifiEncType: Int?,
        @JsonName("wifiBand")
        var wifiBand: Int?,
        @JsonName("wifiList")
        var wifiList: List<DeviceWifiList.WifiData>?,
    ) : IJsonEntity
}
