/*
 * Scales 16-bit little-endian PCM audio in place, only when the device manufacturer is Samsung.
 * The scale is either a fixed factor or a factor that brings the buffer's RMS to a target. The
 * public byte-array methods decode the bytes into shorts and scale each sample, clamping it to the
 * 16-bit range. They then encode the samples again and copy them back over the caller's array.
 */
package com.landalia.iotvideo.player.kits

import android.os.Build
import logging.Logger2
import kotlin.math.sqrt

/**
 * 用于将pcm音频数据按比例放大/缩小音量
 */
internal object AudioAGCKits {

    fun byteArrayToShortArray(bytes: ByteArray): ShortArray {
        // Integer division drops a trailing odd byte, so 5 bytes give 2 samples.
        val shorts = ShortArray(bytes.size / 2)

        // 转换并存放数据
        for (i in shorts.indices) {
            // The low byte is masked so it is not sign-extended, and the high byte keeps its sign.
            // For example, bytes 0x34, 0x12 give 0x1234 = 4660, and 0x00, 0xFF give -256.
            shorts[i] = ((bytes[2 * i].toInt() and 0xFF) or (bytes[2 * i + 1].toInt() shl 8)).toShort()
        }

        return shorts
    }

    /**
     * Inverse of byteArrayToShortArray: each sample is written low byte first.
     */
    fun shortArrayToByteArray(shorts: ShortArray): ByteArray {
        val bytes = ByteArray(shorts.size * 2)

        // 转换并存放数据
        for (i in shorts.indices) {
            bytes[2 * i] = (shorts[i].toInt() and 0xFF).toByte() // 低位字节
            bytes[2 * i + 1] = (shorts[i].toInt() shr 8 and 0xFF).toByte() // 高位字节
        }

        return bytes
    }

    /**
     * 对pcm数据动态增益
     * @param data 原pcm数据
     * @param targetRms 动态增益目标范围，取值>= 0
     */
    fun dynamicGainPcm(data: ByteArray, targetRms: Float) {
        // 仅针对三星手机增益
        if (!isSamsungDevice()) return

        val shortArray = byteArrayToShortArray(data)
        // Measures the buffer's RMS and scales the samples so that the RMS comes out near
        // targetRms.
        dynamicGainPcm(shortArray, targetRms)
        val resultByteArray = shortArrayToByteArray(shortArray)
        // Writes the result back into data, so the caller sees the change in its own array.
        System.arraycopy(resultByteArray, 0, data, 0, data.size)
    }

    fun gainPcm(data: ByteArray, targetRms: Float) {
        // 仅针对三星手机增益
        if (!isSamsungDevice()) return
        Logger2.debug("AudioAGCKits", "gainPcm, targetRms: $targetRms")
        val shortArray = byteArrayToShortArray(data)
        // Here targetRms is used directly as a multiplier, not as an RMS goal, so 2.0 doubles
        // every sample before clamping.
        amplifyPcm(shortArray, targetRms)
        val resultByteArray = shortArrayToByteArray(shortArray)
        System.arraycopy(resultByteArray, 0, data, 0, data.size)
    }
    private fun amplifyPcm(pcm: ShortArray, targetRms: Float) {
        // 调节幅度（按增益放大/缩小）
        for (i in pcm.indices) {
            // 计算新的样本值，并限制在-32768到32767的范围内，放大/缩小的不是归一化的值
            val newVal = (pcm[i] * targetRms).toInt()
            //防止越界 [-32768, 32767]
            pcm[i] = newVal.coerceIn(-32768, 32767).toShort()
        }
    }
    /**
     * 对PCM音频数据进行动态增益，使其接近目标RMS值
     * @param pcm 原始PCM音频数据,取值范围[-32768, 32767]
     * @param targetRms 动态增益目标RMS，取值>= 0
     */
    private fun dynamicGainPcm(pcm: ShortArray, targetRms: Float) {
        // 1. 计算当前PCM数据的RMS
        var sum = 0.0
        for (sample in pcm) {
            // The largest square is 32768² = 1073741824, which still fits in Int before it is
            // added to the Double sum.
            sum += sample * sample
        }
        // For an empty array this is 0/0 = NaN, which fails the rms > 0.0 test below, so the gain
        // falls back to 1.
        val rms = sqrt(sum / pcm.size)

        // 根据当前RMS和目标RMS计算增益，RMS为0时增益为1
        val gain = if (rms > 0.0) targetRms / rms else 1.0f

        // Example: samples all at ±1000 give rms 1000, and a target of 2000 gives gain 2, so each
        // sample becomes ±2000.
        amplifyPcm(pcm, gain.toFloat())
    }

    // 是否为三星设备
    private fun isSamsungDevice():Boolean{
        // Compared without regard to case, so both "Samsung" and "samsung" match.
        return Build.MANUFACTURER.equals("samsung", ignoreCase = true)
    }

    /**
     * 1. 将short数据转为范围在[-1f,1f]的Float数值。
     * 2. 全部Float数值乘以增益，如果大于1f，则为1f；小于-1f，则为-1f 。
     * 3. 重新映射到short数据类型
     */
    private fun amplifyPcmFloat(pcm: ShortArray, targetRms: Float) {
        for (i in pcm.indices) {
            // Samples are divided by 32768 but multiplied back by 32767, so with gain 1 a sample
            // of -32768 maps to -1.0 and then to -32767.
            pcm[i] = ((pcm[i] / 32768.0f * targetRms).coerceIn(-1.0f, 1.0f) * 32767).toInt().toShort()
        }
    }
}
