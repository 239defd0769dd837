/*
 * Implements the gesture render contract, with bodies that take no action for the lifecycle,
 * frame, scaling, translation, fit and aspect callbacks.
 */
package com.landalia.p2p.videoplayer.render

import com.landalia.p2p.videoplayer.codec.AVData
import com.landalia.p2p.videoplayer.codec.AVHeader
import com.landalia.p2p.videoplayer.player.IPauseVideoRenderCallback

class GLES2NativeRender: IVideoGestureRender {

    private var nativeObject = 0L

    override fun getScale(): Float = TODO("Not yet implemented")

    override fun onInit(header: AVHeader) {
    }

    override fun onPause() {
    }

    override fun onResume() {
    }

    override fun onFrameUpdate(data: AVData) {
    }

    override fun onFrameStart(frameNativeObject: Long) {
    }

    override fun onRelease() {
    }

    override fun scaleTo(scale: Float) {
    }

    override fun scaleTo(scaleX: Float, scaleY: Float, scale: Float) {
    }

    override fun translateBy(moveX: Float, moveY: Float) {
    }

    override fun setFitType(fitType: Int) {
    }

    override fun setVideoAspectRatio(aspectRatio: Float) {
    }

    override fun onPause(pauseCallback: IPauseVideoRenderCallback) {
        // Hands the callback form of pause to the inherited default and pauses nothing here.
        super.onPause(pauseCallback)
    }
}
