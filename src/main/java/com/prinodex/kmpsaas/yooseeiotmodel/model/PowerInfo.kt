/*
 * Holds power readings deserialized by kotlinx.serialization; missing numeric fields default to
 * -2, and a missing powerCfg to null.
 */
package com.prinodex.kmpsaas.yooseeiotmodel.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The serialized key safevoltage is read into safeVoltage.
 */
@Serializable
data class PowerInfo(
    val mode: Int = -2,
    val charging: Int = -2,
    val battery: Double = -2.0,
    val voltage: Double = -2.0,
    @SerialName("safevoltage")
    val safeVoltage: Double = -2.0,
    val powerCfg: Int? = null,
)
