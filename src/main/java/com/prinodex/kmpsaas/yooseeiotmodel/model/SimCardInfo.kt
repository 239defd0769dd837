/*
 * Serializable record of SIM and device identifiers, where missing fields decode to empty strings,
 * null, or -2.
 */
package com.prinodex.kmpsaas.yooseeiotmodel.model

import kotlinx.serialization.Serializable

@Serializable
data class SimCardInfo(
    val iccid: String = "",
    val moduleType: String? = null,
    val exOpt: Int = -2,
    val iccid2: String? = null,
    val imei1: String? = null,
    val imei2: String? = null,
    val mccmnc: String? = null,
    val eid: String = "",
)
