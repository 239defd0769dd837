/*
 * Serializable motion settings in which widthHeight and enable default to -2 and the three
 * optional zone points default to null.
 */
package com.prinodex.kmpsaas.yooseeiotmodel.model

import kotlinx.serialization.Serializable

@Serializable
data class MotionZone(
    val widthHeight: Long=-2,
    val enable: Int=-2,
    val zone1:MotionZonePoint?=null,
    val zone2:MotionZonePoint?=null,
    val zone3:MotionZonePoint?=null
)
