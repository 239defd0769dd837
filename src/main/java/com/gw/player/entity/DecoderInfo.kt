package com.gw.player.entity

/**
 * 解码器信息
 * @property streamIndex 流索引
 * @property mediaType 媒体类型(0: 视频, 1: 音频)
 * @property decoderType 解码器类型(1: 软解, 2: 硬解)
 * @property codecName 编解码器名称
 * @property decoderName 解码器名称
 * @property hardwareName 硬件解码器名称
 */
data class DecoderInfo(
    val streamIndex: Int,
    val mediaType: Int,
    val decoderType: Int,
    val codecName: String,
    val decoderName: String,
    val hardwareName: String
) {
    /**
     * Per-decoder keys end in "_" so the entry index can be appended, e.g. "decoder_type_" + 2
     * gives "decoder_type_2". KEY_INFO_NUM holds the entry count.
     */
    companion object {
        const val KEY_STREAM_INDEX = "decoder_stream_index_"
        const val KEY_MEDIA_TYPE = "decoder_media_type_"
        const val KEY_DECODER_TYPE = "decoder_type_"
        const val KEY_CODEC_NAME = "decoder_codec_name_"
        const val KEY_DECODER_NAME = "decoder_name_"
        const val KEY_HARDWARE_NAME = "decoder_hardware_name_"
        const val KEY_INFO_NUM = "decoder_info_num"

        const val MEDIA_TYPE_VIDEO = 0
        const val MEDIA_TYPE_AUDIO = 1

        /**
         * 0 is also what decoderInfos() uses when a decoder type key is missing.
         */
        const val DECODER_TYPE_UNKNOWN = 0
        const val DECODER_TYPE_SOFTWARE = 1
        const val DECODER_TYPE_HARDWARE = 2
    }
}
