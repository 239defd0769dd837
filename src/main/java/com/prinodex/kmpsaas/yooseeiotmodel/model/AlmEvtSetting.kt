/*
 * Three serializable Int settings; any key missing from decoded input becomes -2.
 */
package com.prinodex.kmpsaas.yooseeiotmodel.model

import kotlinx.serialization.Serializable

@Serializable
data class AlmEvtSetting(
    val enable: Int = -2,
    val uploadImgEna: Int = -2,
    val cloudAI: Int = -2,
)
