/*
 * Builds one encoded string from Wi-Fi, user, language, token and optional APN settings.
 * createQRCodeStr logs a masked copy, then joins one type-length-value entry per field through
 * appendConfig and skips any null optional field.
 */
package com.landalia.compo_impl_confignet.entity

import com.landalia.lib_json_kit.IJsonEntity
import logging.Logger2

data class QRCodeInfo(
    val wifiName: String,
    val wifiPassword: String,
    val wifiType: Int,
    val userId: Int,
    val language: String,
    val configToken: String?,
    val apnName: String? = null,
    val apnUserName: String? = null,
    val apnPassword: String? = null,
    val apnType: Int? = null,
) : IJsonEntity {

    private val TAG = "QRCodeInfo"
    /**
     * Encodes one entry as the type digit, then the value's UTF-8 byte count in lowercase hex
     * padded to two digits, then the value; e.g. type 0 with "home" gives "004home".
     */
    private fun appendConfig(type: Int, value: String): String {
        val length = value.toByteArray().size
        var lengthStr = length.toString(16)
        val sb = StringBuilder()
        sb.append(type)
        if (lengthStr.length < 2) {
            sb.append("0")
        }
        sb.append(lengthStr).append(value)
        return sb.toString()
    }

    fun createQRCodeStr(): String {
        // passwords are masked so they never reach the log
        Logger2.info(TAG, "createQRCodeStr: ${copy(wifiPassword = "***", apnPassword = apnPassword?.let { "***" })}")
        // User id as uppercase hex, e.g. 255 becomes "FF".
        val userIdStr = Integer.toHexString(userId).uppercase()
        val sb = StringBuilder()
        sb.append(appendConfig(0, wifiName))
        sb.append(appendConfig(1, wifiPassword))
        sb.append(appendConfig(2, wifiType.toString()))
        sb.append(appendConfig(3, userIdStr))
        sb.append(appendConfig(4, language))
        configToken?.let { sb.append(appendConfig(5, configToken)) }

        apnName?.apply { sb.append(appendConfig(6, this)) }
        apnUserName?.apply { sb.append(appendConfig(7, this)) }
        apnPassword?.apply { sb.append(appendConfig(8, this)) }
        // A null or negative apnType adds no entry.
        if ((apnType ?: -1) >= 0)
            sb.append(appendConfig(9, apnType.toString()))
        return sb.toString()
    }
}
