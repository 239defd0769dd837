package com.gw.player.entity

/**
 * 追踪对象数据
 * Object coherence data
 */
data class TrackingObjectData(
    /** 追踪的对象信息列表 */
    val objects: List<TrackingObjectInfo>,
    /** 视频帧显示时间戳（PTS） */
    val pts: Long,
    /** 关联视频窗口的索引 */
    val streamIndex: Int,
    /** 版本 */
    val version: Int = 0,
    /** 开启追踪 */
    val trackEn: Int = 0,
    val trackIDs: Int = 0,
    val drawRect: Int = 0
)
