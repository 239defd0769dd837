/*
 * Rebuilds the decoder list from flat MediaData entries keyed by a prefix plus a zero-based index;
 * the count comes from decoder_info_num.
 */
@file:JvmName("DecoderInfoKt")

package com.gw.player.entity

/**
 * 构建 DecoderInfo 列表
 * 从 MediaData 中解析所有解码器信息
 */
fun MediaData.decoderInfos(): List<DecoderInfo> {
    // A missing or nonpositive count gives an empty list; missing indexed entries default to -1, 0
    // or empty strings.
    return (0 until getLong(DecoderInfo.KEY_INFO_NUM, 0L).toInt()).map { idx ->
        DecoderInfo(
            streamIndex = getLong(DecoderInfo.KEY_STREAM_INDEX + idx, -1L).toInt(),
            mediaType = getLong(DecoderInfo.KEY_MEDIA_TYPE + idx, -1L).toInt(),
            decoderType = getLong(DecoderInfo.KEY_DECODER_TYPE + idx, 0L).toInt(),
            codecName = getString(DecoderInfo.KEY_CODEC_NAME + idx, "") ?: "",
            decoderName = getString(DecoderInfo.KEY_DECODER_NAME + idx, "") ?: "",
            hardwareName = getString(DecoderInfo.KEY_HARDWARE_NAME + idx, "") ?: ""
        )
    }
}
