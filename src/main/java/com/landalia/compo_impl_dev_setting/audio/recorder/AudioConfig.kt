/*
 * Holds recording parameters: sample rate, bit width, channel count and buffer size.
 */
package com.landalia.compo_impl_dev_setting.audio.recorder

class AudioConfig(
    val sampleRate: Int,
    val bitWidth: Int,
    val channelCount: Int,
    val bufferSize: Int
) {
    companion object
}
