/*
 * Extends HttpResult with a nullable data object that holds a device id and a barcode URL.
 */
package com.cydara.entity

import com.landalia.lib_json_kit.IJsonEntity
import com.google.gson.annotations.SerializedName as c_2

data class DeviceQrCode(
        @c_2("data")
        val data: DeviceQrCodeData? = null
) : HttpResult(), IJsonEntity {
    /**
     * Both fields default to null when absent.
     */
    data class DeviceQrCodeData(
        @c_2("deviceId")
        val deviceId: String? = null,
        @c_2("barcodeUrl")
        val barcodeUrl: String? = null,
    ) : IJsonEntity
}
