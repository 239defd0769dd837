package com.landalia.iotvideo.player.entity

import com.landalia.iotvideo.player.constant.AudioCodecId

/**
 * 音频格式信息
 */
data class AudioFormat(
        val codecId: AudioCodecId = AudioCodecId.PCM,
        val sampleRate: Int,
        val frameSize: Int,
        val channels: Int = 1,
        val bitWidth: Int = 16,
        val codecOption: Int = 0
)
