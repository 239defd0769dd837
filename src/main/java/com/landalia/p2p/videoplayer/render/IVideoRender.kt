/*
 * Contract a video renderer follows, from setup with a stream header through frames to release.
 */
package com.landalia.p2p.videoplayer.render

import com.landalia.p2p.videoplayer.codec.AVData
import com.landalia.p2p.videoplayer.codec.AVHeader
import com.landalia.p2p.videoplayer.player.IPauseVideoRenderCallback

interface IVideoRender {
    fun onInit(header: AVHeader)
    fun onPause()
    fun onResume()
    fun onFrameUpdate(data: AVData)
    fun onFrameStart(frameNativeObject: Long)
    fun onRelease()
    /**
     * Optional, because it has an empty default body.
     */
    fun onPause(pauseCallback: IPauseVideoRenderCallback) {}
}
