/*
 * Holds an auth response decoded with kotlinx.serialization; every field defaults to null, so keys
 * missing from the input decode without error.
 */
package com.prinodex.kmpsaas.blebind.model.v.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class VAuthResponse(
    val randval: String? = null,
    val wifiEncType: Int? = null,
    val wifiBand: Int? = null,
    @SerialName("netmode_priority")
    val netModePriority: Int? = null,
    val version: Int? = null,
) {
    /**
     * Builds a response carrying only randval, with every other field null.
     */
    constructor(randval: String) : this(randval, null, null, null, null)
}
