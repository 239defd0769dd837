/*
 * Defines shared integer codes for audio and video codec setup: encoder library ids, codec type
 * ids, bit-width and channel-mode codes, sample rates, sample counts, AAC and AMR option types,
 * and compact sample-rate indices. Most groups are small zero-based codes, while the two groups of
 * sample rates in hertz and sample counts hold literal quantities.
 */
package com.landalia.p2p.videoplayer.codec

/*************************
 * For Audio
 */
internal object AVConstants {
    const val AUDIO_ENCODE_LIB_ID_DEFAULT = 0
    const val AUDIO_ENCODE_LIB_ID_FFMPEG = 1
    const val AUDIO_ENCODE_LIB_ID_FAAC = 2

    /**
     * Audio codec ids run from 0 to 6; PCM, at 0, is uncompressed sample data.
     */
    const val AUDIO_TYPE_PCM = 0
    const val AUDIO_TYPE_G711A = 1
    const val AUDIO_TYPE_G711U = 2
    const val AUDIO_TYPE_PT_G726 = 3
    const val AUDIO_TYPE_PT_AAC = 4
    const val AUDIO_TYPE_PT_AMR = 5
    const val AUDIO_TYPE_PT_ADPCMA = 6
    /**
     * AUDIO_TYPE_MAX (7) is one past the last id, so it equals the number of audio types and a
     * valid id satisfies 0 <= id < 7.
     */
    const val AUDIO_TYPE_MAX = 7

    /**
     * These are codes, not bit counts: 16-bit width is code 1, not 16, and NONE (3) follows the
     * real widths.
     */
    const val AUDIO_BIT_WIDTH_8 = 0
    const val AUDIO_BIT_WIDTH_16 = 1
    const val AUDIO_BIT_WIDTH_32 = 2
    const val AUDIO_BIT_WIDTH_NONE = 3

    const val AUDIO_SOUND_MODE_MOMO = 0
    const val AUDIO_SOUND_MODE_STEREO = 1
    const val AUDIO_SOUND_MODE_NONE = 2

    /**
     * Literal rates in hertz, unlike the zero-based P2P rate indices further down.
     */
    const val AUDIO_SAMPLE_RATE_8000 = 8000
    const val AUDIO_SAMPLE_RATE_11025 = 11025
    const val AUDIO_SAMPLE_RATE_12000 = 12000
    const val AUDIO_SAMPLE_RATE_16000 = 16000
    const val AUDIO_SAMPLE_RATE_22050 = 22050
    const val AUDIO_SAMPLE_RATE_24000 = 24000
    const val AUDIO_SAMPLE_RATE_32000 = 32000
    const val AUDIO_SAMPLE_RATE_44100 = 44100
    const val AUDIO_SAMPLE_RATE_48000 = 48000
    const val AUDIO_SAMPLE_RATE_64000 = 64000
    const val AUDIO_SAMPLE_RATE_96000 = 96000

    /**
     * Literal sample counts; for example, 160 samples at 8000 Hz span 20 ms.
     */
    const val AUDIO_SAMPLE_NUM_80 = 80
    const val AUDIO_SAMPLE_NUM_160 = 160
    const val AUDIO_SAMPLE_NUM_320 = 320
    const val AUDIO_SAMPLE_NUM_480 = 480
    const val AUDIO_SAMPLE_NUM_1024 = 1024
    const val AUDIO_SAMPLE_NUM_2048 = 2048

    const val AAC_OPTION_TYPE_NONE = 0
    const val AAC_OPTION_TYPE_MAIN = 1
    const val AAC_OPTION_TYPE_LC = 2
    const val AAC_OPTION_TYPE_SSR = 3
    const val AAC_OPTION_TYPE_LTP = 4
    const val AAC_OPTION_TYPE_SBR = 5
    const val AAC_OPTION_TYPE_SCALCBLE = 6
    const val AAC_OPTION_TYPE_TWINVQ = 7
    const val AAC_OPTION_TYPE_CELP = 8
    const val AAC_OPTION_TYPE_HVXC = 9

    const val AMR_OPTION_TYPE_MR475 = 0
    const val AMR_OPTION_TYPE_MR515 = 1
    const val AMR_OPTION_TYPE_MR59 = 2
    const val AMR_OPTION_TYPE_MR67 = 3
    const val AMR_OPTION_TYPE_MR74 = 4
    const val AMR_OPTION_TYPE_MR795 = 5
    const val AMR_OPTION_TYPE_MR102 = 6
    const val AMR_OPTION_TYPE_MR122 = 7
    const val AMR_OPTION_TYPE_MRDTX = 8
    /**
     * N_MODES (9) counts the modes 0 through 8 above it, MRDTX included, rather than naming a
     * mode.
     */
    const val AMR_OPTION_TYPE_N_MODES = 9

    /**
     * Zero-based indices, not hertz: 44K is index 6, and no index exists for 12000, 64000 or 96000
     * Hz, which the literal list above does include.
     */
    const val P2P_AUDIO_SAMPLE_RATE_8K = 0
    const val P2P_AUDIO_SAMPLE_RATE_11K = 1
    const val P2P_AUDIO_SAMPLE_RATE_16K = 2
    const val P2P_AUDIO_SAMPLE_RATE_22K = 3
    const val P2P_AUDIO_SAMPLE_RATE_24K = 4
    const val P2P_AUDIO_SAMPLE_RATE_32K = 5
    const val P2P_AUDIO_SAMPLE_RATE_44K = 6
    const val P2P_AUDIO_SAMPLE_RATE_48K = 7

    /*************************
     * For Video
     */
    const val VIDEO_TYPE_NONE = 0
    /**
     * With NONE at 0, every real video codec id here falls between 1 and 5.
     */
    const val VIDEO_TYPE_H264 = 1
    const val VIDEO_TYPE_MPEG4 = 2
    const val VIDEO_TYPE_JPEG = 3
    const val VIDEO_TYPE_MJPEG = 4
    const val VIDEO_TYPE_H265 = 5
}
