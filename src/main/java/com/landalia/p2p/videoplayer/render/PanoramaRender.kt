/*
 * Adapts the render contract to a panorama video view. Both forms of pause, and resume, go
 * straight to the view. The first-frame notice, with its native frame handle, is relayed to a
 * listener set by the caller. Frame updates take no action, and init only logs the header. Release
 * drops the listener, so later frame starts reach no one.
 */
package com.landalia.p2p.videoplayer.render

import com.landalia.p2p.utils.LogUtils2
import com.landalia.p2p.videoplayer.codec.AVData
import com.landalia.p2p.videoplayer.codec.AVHeader
import com.landalia.p2p.videoplayer.player.GwPanoramaVideoView
import com.landalia.p2p.videoplayer.player.IPauseVideoRenderCallback

class PanoramaRender(private val renderView: GwPanoramaVideoView) : IVideoRender {

    /**
     * 开始渲染
     */
    interface OnStartRenderListener {
        fun onStart(frameNativeObject: Long)
    }

    private var mOnStartRenderListener: OnStartRenderListener? = null

    companion object {
        private const val TAG = "PanoramaRender"
    }

    override fun onInit(header: AVHeader) {
        LogUtils2.logError(TAG, "onInit $header")
    }

    override fun onPause() {
        renderView.onPause()
    }

    override fun onResume() {
        renderView.onResume()
    }

    override fun onFrameUpdate(data: AVData) {
    }

    override fun onFrameStart(frameNativeObject: Long) {
        LogUtils2.logError(TAG, "onFrameStart frameNativeObject:$frameNativeObject")
        mOnStartRenderListener?.onStart(frameNativeObject)
    }

    override fun onRelease() {
        mOnStartRenderListener = null
    }

    override fun onPause(pauseCallback: IPauseVideoRenderCallback) {
        renderView.onPause(pauseCallback)
    }

    /**
     * Only one listener is held, and it replaces any earlier one.
     */
    fun setOnStartRenderListener(listener: OnStartRenderListener) {
        mOnStartRenderListener = listener
    }
}
