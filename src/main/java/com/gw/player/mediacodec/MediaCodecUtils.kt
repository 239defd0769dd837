/*
 * Helpers that connect player-side integers for codec, channel layout and sample format to Android
 * MediaCodec values. isSupportWH creates the decoder Android picks for a codec id's MIME type. It
 * rejects listed H.264 decoder names, checks size ranges and alignment, and then releases the
 * decoder. getAacCsd0Buffer uses sampleRate2Index to pack a two-byte AAC AudioSpecificConfig as
 * codec-specific data. The remaining functions are plain integer lookups that return 0, or index
 * 11 for sample rates, on unlisted input.
 */
package com.gw.player.mediacodec

import android.media.MediaCodec

import java.io.IOException
import java.nio.ByteBuffer
import java.util.Locale

import logging.Logger2

object MediaCodecUtils {
    private const val TAG = "MediaCodecUtils"
    /**
     * Lowercase substrings matched against the chosen decoder's name; any match makes isSupportWH
     * return false for codec id 27.
     */
    private val H264_UNSUPPORT_DECODER = arrayOf(
        "c2.exynos",
        "omx.img.msvdx.decoder"
    )

    /**
     * Propagates IOException from createDecoderByType when no codec can be created; the codec is
     * created before the try, so a failure there leaves nothing to release.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun isSupportWH(codecId: Int, width: Int, height: Int): Boolean {
        val mediaCodec = MediaCodec.createDecoderByType(getMIME(codecId))
        try {
        // The name is lowercased with Locale.ROOT and the list entries are already lowercase, so
        // the case-sensitive contains below matches regardless of the original case.
        val name = mediaCodec.name.lowercase(Locale.ROOT)
        if (codecId == 27) { // AV_CODEC_ID_H264
            val iterator = H264_UNSUPPORT_DECODER.iterator()
            while (iterator.hasNext()) {
                val decoder = iterator.next()
                if (name.contains(decoder, false)) {
                    Logger2.info("MediaCodecUtils", "name:${mediaCodec.name} Unsupported H264 decoder")
                    return false
                }
            }
        }

        // Reads this decoder's video capabilities for the same MIME; the ranges are inclusive, and
        // width and height are checked each on its own, not as a combined size.
        val caps = mediaCodec.codecInfo.getCapabilitiesForType(getMIME(codecId)).videoCapabilities
        val supportedWidths = caps.supportedWidths
        val supportedHeights = caps.supportedHeights
        val isSupportHeight = supportedHeights.contains(height)
        val isSupportWidth = supportedWidths.contains(width)
        val isSupportWH = isSupportHeight && isSupportWidth
        val alignmentWidth = caps.widthAlignment
        val alignmentHeight = caps.heightAlignment
        // Example: 1920x1080 with widthAlignment 2 and heightAlignment 16 is not aligned, because
        // 1080 % 16 = 8.
        val isAligned = width % alignmentWidth == 0 && height % alignmentHeight == 0
        Logger2.info("MediaCodecUtils", "Supported size ranges: w=$supportedWidths x h=$supportedHeights , widthAlignment=$alignmentWidth, heightAlignment=$alignmentHeight")
        Logger2.info("MediaCodecUtils", "name:${mediaCodec.name} Requested ${width}x$height, supported: $isSupportWH , isAligned=$isAligned")

        return isSupportWH && isAligned
        } finally {
            // Runs on every return and on any exception after creation, so the probe decoder is
            // freed on each path.
            mediaCodec.release()
        }
    }

    /**
     * Passes 4 and 12 through unchanged; any other value becomes 0.
     */
    fun androidChannelLayout2GwChannelLayout(channel: Int) : Int {
        var gwChannel: Int = when (channel) {
            4 -> 4
            12 -> 12
            else -> 0
        }
        return gwChannel
    }

    /**
     * Same mapping as androidChannelLayout2GwChannelLayout: only 4 and 12 survive, and everything
     * else gives 0.
     */
    fun gwChannelLayout2AndroidChannelLayout(channel: Int) : Int {
        return when (channel) {
            4 -> 4
            12 -> 12
            else -> 0
        }
    }

    // Bytes per sample for the given sample format
    fun byteNbOfSample(format: Int) : Int {
        // Several formats share a size, e.g. 0 and 5 both give 1 byte and 4, 9, 10 and 11 all give
        // 8; unlisted formats give 0.
        return when (format) {
            0 -> 1
            5 -> 1
            1 -> 2
            6 -> 2
            2 -> 4
            7 -> 4
            3 -> 4
            8 -> 4
            4 -> 8
            9 -> 8
            10 -> 8
            11 -> 8
            else -> 0
        }
    }

    /**
     * Unknown ids yield an empty string, which isSupportWH passes directly to createDecoderByType.
     */
    fun getMIME(codecId: Int): String {
        return when(codecId) {
            27 -> "video/avc"
            173 -> "video/hevc"
            86018 -> "audio/mp4a-latm"
            else -> return ""
        }
    }

    /**
     * Returns the sampling-frequency index tabled in getAacCsd0Buffer; any unlisted rate, e.g.
     * 44000, falls back to 11, the same index as 8000 Hz.
     */
    fun sampleRate2Index(sampleRate: Int) : Int {
        return when (sampleRate) {
            96000 -> 0
            88200 -> 1
            64000 -> 2
            48000 -> 3
            44100 -> 4
            32000 -> 5
            24000 -> 6
            22050 -> 7
            16000 -> 8
            12000 -> 9
            11025 -> 10
            8000 -> 11
            else -> 11
        }
    }

    /**
     * objectType defaults to 2, AAC LC in the table below; channels is written as-is into the
     * channelConfiguration field.
     */
    fun getAacCsd0Buffer(
        sampleRate: Int,
        channels: Int,
        objectType: Int = 2,
    ): ByteBuffer {
        /** AudioObjectType
         * 0: Null
         * 1: AAC Main
         * 2: AAC LC (Low Complexity)
         * 3: AAC SSR (Scalable Sample Rate)
         * 4: AAC LTP (Long Term Prediction)
         * 5: SBR (Spectral Band Replication)
         * 6: AAC Scalable
         */
        /** samplingFrequencyIndex
         * 0: 96000 Hz
         * 1: 88200 Hz
         * 2: 64000 Hz
         * 3: 48000 Hz
         * 4: 44100 Hz
         * 5: 32000 Hz
         * 6: 24000 Hz
         * 7: 22050 Hz
         * 8: 16000 Hz
         * 9: 12000 Hz
         * 10: 11025 Hz
         * 11: 8000 Hz
         */
        /** channelConfiguration
         * 0: Defined in AOT Specific Config
         * 1: 1 channel: front-center
         * 2: 2 channels: front-left, front-right
         * 3: 3 channels: front-center, front-left, front-right
         * 4: 4 channels: front-center, front-left, front-right, back-center
         * 5: 5 channels: front-center, front-left, front-right, back-left, back-right
         * 6: 6 channels: front-center, front-left, front-right, back-left, back-right, LFE-channel
         * 7: 8 channels: front-center, front-left, front-right, side-left, side-right, back-left, back-right, LFE-channel
         * 8-15: Reserved
         */
        val samplingFrequencyIndex = sampleRate2Index(sampleRate)
        // Packs the 16-bit config with objectType in bits 15-11, frequency index in bits 10-7,
        // channels in bits 6-3 and the low three bits zero; inputs are not masked, so oversized
        // values overlap other fields or fall off the top. Example: 44100 Hz, 2 channels, LC gives
        // (2<<11)|(4<<7)|(2<<3) = 0x1210.
        val audioSpecificConfig = samplingFrequencyIndex.shl(7).or(objectType.shl(11)).or(channels.shl(3))
        // High byte first: 0x1210 yields csd0 0x12 and csd1 0x10.
        val csd0 = audioSpecificConfig.shr(8).and(0xFF).toByte()
        val csd1 = audioSpecificConfig.and(0xFF).toByte()
        return ByteBuffer.allocate(2).put(byteArrayOf(csd0, csd1)).apply {
            // put leaves the position at 2; rewinding to 0 lets a reader see both bytes instead of
            // an empty remainder.
            position(0)
        }
    }
}
