/*
 * Carries one stream's codec settings, with video and audio fields side by side in a single
 * record.
 */
package com.gw.player.codec

import java.nio.ByteBuffer

/**
 * Only codecId is var; equality on extraData follows ByteBuffer.equals, comparing just the bytes
 * between position and limit, so reading the buffer changes equals and hashCode.
 */
data class CodecParameters(
        val codecType: Int, // MediaType
        var codecId: Int, // CodecId
        val extraData: ByteBuffer?,

        val format: Int, // 原始像素格式
        val bitRate: Long, // 平均比特率
        val bitsPerCodedSample: Int,
        val bitsPerRawSample: Int,
        val profile: Int,
        val level: Int,

        // 视频
        val width: Int,
        val height: Int,
        val sampleAspectRatio: Float, // 视频每帧的像素宽高比
        val fieldOrder: Int,
        val colorRange: Int,
        val colorPrimaries: Int,
        val colorTrc: Int,
        val colorSpace: Int,
        val chromaLocation: Int,
        val videoDelay: Int,

        // 音频
        val channelLayout: Int,
        val channels: Int,
        val sampleRate: Int,
        val blockAlign: Int,
        val frameSize: Int,
        val initialPadding: Int,
        val trailingPadding: Int,
        val seekPreroll: Int
)
