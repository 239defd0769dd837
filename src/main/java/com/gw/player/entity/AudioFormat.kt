/*
 * Audio stream parameters that default to PCM, mono and 16-bit; a format is valid only when its
 * sample rate is positive.
 */
package com.gw.player.entity

import com.gw.player.constants.AudioCodecId

/**
 * 音频格式
 */

data class AudioFormat(
    var codecId: AudioCodecId = AudioCodecId.PCM,
    var sampleRate: Int = 0,
    var frameSize: Int = 0,
    var channels: Int = 1,
    var bitWidth: Int = 16,
    var codecOption: Int = 0
) {
    val isValid: Boolean
        get() = sampleRate > 0
}
