/*
 * Serializable zoom settings holding up, down and step values, each defaulting to -2.0 when
 * absent.
 */
package com.prinodex.kmpsaas.yooseeiotmodel.model

import kotlinx.serialization.Serializable

@Serializable
data class ZoomFocusConfig(
    val zoomUp: Double = -2.0, val zoomDown: Double = -2.0, val stepSize: Double = -2.0
)
