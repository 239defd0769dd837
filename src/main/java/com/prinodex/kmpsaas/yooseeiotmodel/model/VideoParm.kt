/*
 * Serializable video settings: flip and videoLevel default to -2 and the rest to null when missing
 * from the input.
 */
package com.prinodex.kmpsaas.yooseeiotmodel.model

import kotlinx.serialization.Serializable

@Serializable
data class VideoParm(
    val multiFlip: Int? = null,
    val flip: Int = -2,
    val videoLevel: Int = -2,
    val nightViewMode: Int? = null,
    val closeUp: Int? = null,
    val videoSetting: Int? = null,
)
