package com.prinodex.kmpsaas.yooseeiotmodel.model

import kotlinx.serialization.Serializable

/**
 * 移动参考点
 */
@Serializable
data class MotionZonePoint(
    val p1: Int = -2,
    val p2: Int = -2,
    val p3: Int = -2,
    val p4: Int = -2,
    val p5: Int = -2,
    val p6: Int = -2
)
