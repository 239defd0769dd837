package com.landalia.iotvideo.player.playback

//数据结构
data class SpeedParams constructor(
    var speed: Float = 1.0f,
    var vFps: Int = if (speed > 2) 4 else 0, // 大于2倍速，丢弃视频帧，每秒传4帧
    var dropAudio: Boolean = speed > 2,
    var dropVideo: Boolean = false,
)
