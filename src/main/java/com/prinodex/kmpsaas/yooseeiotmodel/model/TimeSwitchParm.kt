/*
 * Serializable pair of an enable value and a SwitchTime; missing fields decode to defaults.
 */
package com.prinodex.kmpsaas.yooseeiotmodel.model

import kotlinx.serialization.Serializable

@Serializable
data class TimeSwitchParm(
    val timeSwitchEn: Int = -2,
    val switchTime: SwitchTime = SwitchTime(),
)
