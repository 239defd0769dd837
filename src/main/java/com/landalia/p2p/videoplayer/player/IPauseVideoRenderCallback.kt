/*
 * GwPanoramaVideoView.onPause(callback) calls this synchronously after pausing.
 */
package com.landalia.p2p.videoplayer.player

interface IPauseVideoRenderCallback {
    fun onPauseSuccess()
}
