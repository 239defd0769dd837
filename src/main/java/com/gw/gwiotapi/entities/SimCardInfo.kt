/*
 * Serializable record of one SIM card's identifiers; only iccid is required, other fields default
 * to null.
 */
package com.gw.gwiotapi.entities

import kotlinx.serialization.Serializable

@Serializable
data class SimCardInfo(
    val iccid: String,
    val iccid2: String? = null,
    val imei1: String? = null,
    val imei2: String? = null,
    val moduleType: String? = null,
    val mccmnc: String? = null
)
