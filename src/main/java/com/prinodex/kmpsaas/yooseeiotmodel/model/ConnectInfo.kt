/*
 * Serializable connection record; keys missing when decoded fall back to -2, or to null for rssi1
 * and rssi2.
 */
package com.prinodex.kmpsaas.yooseeiotmodel.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ConnectInfo(
    val type: Int = -2,
    val signal: Int = -2,
    val rssi1:Int?=null,
    val rssi2:Int?=null,
    @SerialName("SNR")
    val snr: Int = -2,
    @SerialName("LteBand")
    val lteBand: Int = -2
)
