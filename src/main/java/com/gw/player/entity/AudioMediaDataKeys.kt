/*
 * Fixed key names for audio parameters in media data, one for each AudioFormat field, such as
 * sample rate and channel count.
 */
package com.gw.player.entity

/**
 * 音频媒体数据的键
 */
object AudioMediaDataKeys {
    const val CODEC_ID = "audio_codec_id"// 编码ID
    const val SAMPLE_RATE = "audio_sample_rate" // 采样率
    const val BIT_WIDTH = "audio_bit_width" // 采样精度（深度）
    const val CHANNELS = "audio_channels"// 声道数
    const val FRAME_SIZE = "audio_frame_size" //帧大小
    const val CODEC_OPTION = "audio_codec_opt" //编码扩展信息
}
