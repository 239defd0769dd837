/*
 * Reads the audio stream fields from a MediaData by key and copies them into a new AudioFormat.
 */
package com.gw.player.entity

import com.gw.player.constants.AudioCodecId

/**
 * 构建AudioFormat
 */
fun MediaData.audioFormat(): AudioFormat {
    // Missing keys yield 0, the codec id goes through AudioCodecId.transform, and each Long is
    // narrowed with toInt, so out-of-range values wrap.
    val audioCodecId = AudioCodecId.transform(getLong("audio_codec_id", 0L).toInt())
    val audioCodecOpt = getLong("audio_codec_opt", 0L).toInt()
    val audioChannels = getLong("audio_channels", 0L).toInt()
    val audioBitWidth = getLong("audio_bit_width", 0L).toInt()
    val audioSampleRate = getLong("audio_sample_rate", 0L).toInt()
    val audioFrameSize = getLong("audio_frame_size", 0L).toInt()

    val audioFormat = AudioFormat()
    audioFormat.codecId = audioCodecId
    audioFormat.codecOption = audioCodecOpt
    audioFormat.channels = audioChannels
    audioFormat.bitWidth = audioBitWidth
    audioFormat.sampleRate = audioSampleRate
    audioFormat.frameSize = audioFrameSize
    return audioFormat
}
