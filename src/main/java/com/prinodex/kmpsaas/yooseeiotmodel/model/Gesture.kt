/*
 * Holds two serializable Int values; any field missing from decoded input becomes -2.
 */
package com.prinodex.kmpsaas.yooseeiotmodel.model

import kotlinx.serialization.Serializable

@Serializable
data class Gesture(
    val okCtrl: Int = -2,
    val palmCtrl: Int = -2
)
