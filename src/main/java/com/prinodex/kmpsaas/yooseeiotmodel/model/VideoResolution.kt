/*
 * Holds a serializable width and height pair, each defaulting to -2.
 */
package com.prinodex.kmpsaas.yooseeiotmodel.model

import kotlinx.serialization.Serializable

@Serializable
data class VideoResolution(
    val w: Int = -2,
    val h: Int = -2
)
