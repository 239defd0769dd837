/*
 * Parses Wi-Fi QR text of semicolon-separated key:value fields into a QRCodeWifiInfo holding SSID,
 * password and type, and returns null when no S, P or T field is found.
 */
package com.landalia.lib_utils.wifi

import android.text.TextUtils
import com.landalia.lib_json_kit.IJsonEntity
import logging.Logger2

object WifiQrCodeAnalysisUtils {
    private const val TAG = "WifiQrCodeAnalysisUtils"
    fun parseWifiQrCode(qrcode: String): QRCodeWifiInfo? {
        var info: QRCodeWifiInfo? = null
        val scanValue =
            if (qrcode.startsWith("WIFI:") == true) qrcode.replace("WIFI:", "")
            else qrcode
        // For example, "WIFI:S:Home;T:WPA;P:abc;;" gives the fields "S:Home", "T:WPA", "P:abc", ""
        // and "".
        val infoList = scanValue.split(";")
        Logger2.info(TAG, "infoList size:${infoList.size}")
        infoList.forEach { data ->
            val pairs = data.split(":")
            // A field is used only when it splits into exactly two parts, so empty fields and
            // values that contain a colon are dropped.
            if (pairs.size == 2) {
                // Keys match case-insensitively, and the password is masked in the log.
                val key = pairs[0].uppercase()
                val value = pairs[1]
                Logger2.info(TAG, "key:$key, value:${if ("P" == key) "***" else value}")
                if ("S" == key) {
                    if (info == null) {
                        info = QRCodeWifiInfo()
                    }
                    info?.ssid = value
                }
                if ("P" == key) {
                    if (info == null) {
                        info = QRCodeWifiInfo()
                    }
                    info?.pwd = value
                }
                if ("T" == key) {
                    if (info == null) {
                        info = QRCodeWifiInfo()
                    }
                    info?.wifiType = value
                }
            }
        }
        // When there is no password the type is cleared, so an open network reports an empty type.
        if (TextUtils.isEmpty(info?.pwd) && info != null) {
            info?.wifiType = ""
        }
        return info
    }

    open class QRCodeWifiInfo : IJsonEntity {
        var ssid: String = ""
        var pwd: String = ""
        var wifiType: String = ""

        override fun toString(): String {
            return "QRCodeWifiInfo(ssid='$ssid', pwd='$pwd', wifiType='$wifiType')"
        }
    }
}
