/*
 * Holds Wi-Fi or APN network settings; each secondary constructor fills one group and nulls the
 * other.
 */
package com.prinodex.kmpsaas.blebind.model.unified

data class BleNetConfigRequest(
    val token: String?,
    val ssid: String? = "",
    val pwd: String? = "",
    val wifiType: Int? = 0,
    val apnName: String? = null,
    val apnUserName: String? = null,
    val apnPassword: String? = null,
    val apnType: Int? = null,
) {
    /**
     * wifiType defaults to null here, unlike 0 in the primary constructor.
     */
    constructor(token: String, ssid: String, pwd: String, wifiType: Int? = null) : this(
        token,
        ssid,
        pwd,
        wifiType,
        null,
        null,
        null,
        null,
    )

    /**
     * token, ssid, pwd and wifiType all become null.
     */
    constructor(apnName: String, apnUserName: String?, apnPassword: String?, apnType: Int) : this(
        null,
        null,
        null,
        null,
        apnName,
        apnUserName,
        apnPassword,
        apnType,
    )
}
