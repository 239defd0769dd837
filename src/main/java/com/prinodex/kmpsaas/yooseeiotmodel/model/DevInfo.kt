package com.prinodex.kmpsaas.yooseeiotmodel.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 设备信息
 */
@Serializable
data class DevInfo(
    val video: VideoChannels = VideoChannels(),
    val audio: AudioInfo = AudioInfo(),
    val ptzInfo: PtzInfo? = null,
    val mcuVer: String? = null,
    val cameraCfg: Int = -2,
    @SerialName("WlanVer") val wlanVer: String? = null
)
