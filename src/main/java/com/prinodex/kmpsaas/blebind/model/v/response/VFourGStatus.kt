/*
 * Models a 4G status payload for kotlinx.serialization; every field defaults to null, so keys
 * missing from the input decode as null.
 */
package com.prinodex.kmpsaas.blebind.model.v.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class VFourGStatus(
    @SerialName("4gModuleState") val moduleState: Int? = null,
    @SerialName("4gSimcardState") val simcardState: Int? = null,
    @SerialName("4gIccid") val iccid: String? = null,
    @SerialName("firstDetection") val firstDetection: Int? = null,
    @SerialName("4gNetState") val netState: Int? = null,
    @SerialName("4gRssi") val rssi: Int? = null,
    @SerialName("supportApn") val supportApn: Int? = null,
) {
    /**
     * True once netState arrives, whatever its value.
     */
    val isFinish: Boolean get() = netState != null
}
