/*
 * Reads three nullable status fields from snake_case keys like id0_status; an absent key leaves
 * the field null.
 */
package com.prinodex.kmpsaas.yooseeiotmodel.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PtzInfo(
    @SerialName("id0_status")
    val id0Status: Int? = null,
    @SerialName("id1_status")
    val id1Status: Int? = null,
    @SerialName("id2_status")
    val id2Status: Int? = null
)
