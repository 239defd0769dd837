/*
 * Audio data filter hook whose defaults do nothing and pass the bytes through unchanged.
 */
package com.gw.player.render

interface IAudiFilter {

    fun onInit(config: AudioRenderConfig) {}
    /**
     * By default the same array is returned, with no copy and no change.
     */
    fun filter(avData: ByteArray): ByteArray {
        return avData
    }

    fun onRelease() {}
}
