package com.gw.player.entity

/**
 * 追踪对象信息
 * Details of the coherence data.
 */
data class TrackingObjectInfo(
    /** 对象ID */
    val id: Int = 0,
    /** 置信度 */
    val confidence: Float = 0f,
    /** 对象类型 */
    val objectType: Int = 0,
    /** x */
    val rectX: Float = 0f,
    /** y */
    val rectY: Float = 0f,
    /** 宽 */
    val rectWidth: Float = 0f,
    /** 高 */
    val rectHeight: Float = 0f
)
