/*
 * Holds one playback-list request (device, camera, time range, page); defaults are camera -1, 500
 * per page, timeout 0 and protocol V2.
 */
package com.landalia.iotvideo.player.playback

data class PlaybackListCfg(
    val deviceId: String,
    val cameraId: Byte = -1,
    val startTime: Long,
    val endTime: Long,
    val pageIndex: Int,
    val countPerPage: Int = 500,
    val filterType: String = "", //过滤条件
    val recOpts: Long = 0L, //视频录制选项 见业务逻辑
    val ascendingOrder: Boolean = false,
    val timeout: Long = 0L //超时时间， 0代表使用默认值
    ,val protocolVersion: Int= PlaybackProtocol.PLAYBACK_PROTOCOL_V2.value
)
