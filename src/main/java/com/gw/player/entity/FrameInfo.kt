package com.gw.player.entity

import com.gw.player.tracking.ITrackingObjectData

/**
 * 帧信息
 * @property mediaType 媒体类型
 * @property streamIndex 流索引
 * @property pts pts 时间戳
 * @property curTime 该帧的播放时间
 * @property utcTime utc时间
 * @property duration 帧持续时间
 * @property viewIndex 显示索引
 * @property width 宽
 * @property height 高
 * @property trackingObjectData 跟踪目标数据
 * @property seiOverlay 解析后的 SEI 叠加数据
 * @property seiFresh 本帧的 SEI 是否为新数据
 * @property seiPresentTypes 本帧中存在的 SEI 类型掩码
 * @property seiMalformedTypes 本帧中格式错误的 SEI 类型掩码
 */
data class FrameInfo(
    val mediaType: Int,
    val streamIndex: Int,
    val pts: Long,
    val curTime: Long,
    val utcTime: Long,
    val duration: Long,
    val viewIndex: Int,
    val width: Int,
    val height: Int,
    val trackingObjectData: ITrackingObjectData? = null,
    val seiOverlay: SeiOverlay? = null,
    val seiFresh: Boolean = false,
    val seiPresentTypes: Long = 0L,
    val seiMalformedTypes: Long = 0L
)
