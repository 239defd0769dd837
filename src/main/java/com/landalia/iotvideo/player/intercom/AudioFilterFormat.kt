/*
 * Holds tempo, pitch and rate multipliers for a voice filter; the presets keep tempo and rate at
 * 1.0 and change only pitch, the children's being 2^(2/3) ≈ 1.587.
 */
package com.landalia.iotvideo.player.intercom

import kotlin.math.pow

data class AudioFilterFormat(var tempo: Float, var pitch: Float, var rate: Float) {
    companion object {
        val ORIGINAL_TEMPLATE = AudioFilterFormat(1.0f, 1.0f, 1.0f)
        val MAN_TEMPLATE = AudioFilterFormat(1.0f, 0.750f, 1.0f)
        val WOMAN_TEMPLATE = AudioFilterFormat(1.0f, 1.818f, 1.0f)
        val CHILDREN_TEMPLATE = AudioFilterFormat(1.0f, 2.0.pow(2.0 / 3.0).toFloat(), 1.0f)
    }
}
