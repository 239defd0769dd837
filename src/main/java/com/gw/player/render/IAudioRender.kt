/*
 * Audio output contract. Implementations must handle init, frame data, volume and release. The
 * state, playback position (0 by default), flush, recorder and filter hooks are optional.
 */
package com.gw.player.render

interface IAudioRender {

    fun onInit(audioRenderConfig: AudioRenderConfig)

    fun onSetRenderState(state: Int) {}

    fun onFrameUpdate(byteArray: ByteArray)

    fun onRelease()

    fun onSetVolume(volume: Float): Int

    fun onGetPlaybackHeadPosition(): Int {
        return 0
    }

    fun onFlush(flush: Boolean) {}

    fun onRecorderOpen(state: Int) {}

    fun setAudioFilter(filter: IAudiFilter?) {

    }
}
