/*
 * Converts audio files between an encoded format and raw PCM through native code. Each suspend
 * function unpacks an AudioFormat into the primitive arguments of the matching external function
 * and returns its ErrorInfo unchanged. The bodies contain no suspension point, so the native
 * conversion runs on whatever thread or dispatcher the caller uses.
 */
package com.gw.player.kits

import com.gw.player.constants.AudioCodecId
import com.gw.player.entity.AudioFormat
import com.gw.player.entity.ErrorInfo

/**
 * 音频文件转换工具类
 */
object AudioFileTransformKits {

    /**
     * 音频文件转换为PCM
     * [inputPath]：输入文件路径
     * [outputPath]：输出文件路径
     * [format]：音频格式（编码类型、采样率、每帧数据采样个数、声道、精度、附加数据）
     */
    suspend fun transformEncodeFileToPcm(
        inputPath: String,
        outputPath: String,
        format: AudioFormat
    ): ErrorInfo {
        // The codec is sent as its enum ordinal, so the native side depends on the declaration
        // order of the codec enum; reordering that enum changes the number passed.
        return nTransformEncodeFileToPcm(
            inputPath = inputPath,
            outputPath = outputPath,
            codecId = format.codecId.ordinal,
            sampleRate = format.sampleRate,
            frameSize = format.frameSize,
            channels = format.channels,
            bitWidth = format.bitWidth,
            codecOption = format.codecOption
        )
    }

    /**
     * PCM文件转换为音频格式文件
     */
    suspend fun transformPcmToEncodeFile(
        inputPath: String,
        outputPath: String,
        format: AudioFormat
    ): ErrorInfo {
        // Uses the same argument mapping as the decode direction, with inputPath now the PCM file
        // and outputPath the encoded file.
        return nTransformPcmToEncodeFile(
            inputPath = inputPath,
            outputPath = outputPath,
            codecId = format.codecId.ordinal,
            sampleRate = format.sampleRate,
            frameSize = format.frameSize,
            channels = format.channels,
            bitWidth = format.bitWidth,
            codecOption = format.codecOption
        )
    }

    /**
     * 音频文件转换PCM
     */
    private external fun nTransformEncodeFileToPcm(
        inputPath: String,
        outputPath: String,
        codecId: Int = AudioCodecId.PCM.ordinal,
        sampleRate: Int,
        frameSize: Int,
        channels: Int = 1,
        bitWidth: Int = 16,
        codecOption: Int = 0
    ): ErrorInfo

    /**
     * PCM文件转换为音频格式文件
     */
    private external fun nTransformPcmToEncodeFile(
        inputPath: String,
        outputPath: String,
        codecId: Int = AudioCodecId.PCM.ordinal,
        sampleRate: Int,
        frameSize: Int,
        channels: Int = 1,
        bitWidth: Int = 16,
        codecOption: Int = 0
    ): ErrorInfo

}
