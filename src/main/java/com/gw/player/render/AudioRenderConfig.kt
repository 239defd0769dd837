/*
 * PCM output parameters; volume is var, so it can be changed after the config is built.
 */
package com.gw.player.render

data class AudioRenderConfig(var volume: Float, val rate: Float, val channels: Int, val bitWidth: Int, val sampleRate: Int, val timebase: Double)
