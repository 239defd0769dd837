/*
 * Wraps a device's Wi-Fi connection report and works out success or a needed reset by comparing
 * the raw integer status with ConnectStatus values.
 */
package com.landalia.compo_impl_confignet.entity

import android.text.TextUtils
import com.landalia.lib_json_kit.IJsonEntity
import com.prinodex.kmpsaas.blebind.model.x.response.DeviceResponseCode

/**
 * 设备连接WiFi结果
 */
data class DevBleConnWiFiRes(val confirmKey: String?, val connectStatus: Int?, val code: DeviceResponseCode?) : IJsonEntity {
    /**
     * 设备是否连接成功
     */
    fun connectSuccess(): Boolean {
        // A null status or an empty confirm key counts as failure.
        return connectStatus == ConnectStatus.CONNECTED.value && !TextUtils.isEmpty(confirmKey)
    }

    /**
     * 设备是否需要重置
     */
    fun needResetDevice(): Boolean {
        return connectStatus == ConnectStatus.DEV_NEED_RESET.value
    }
}
