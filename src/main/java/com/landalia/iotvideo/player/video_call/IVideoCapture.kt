/*
 * Contract for a video capture source: start, stop and switchCamera return an Int status, frames
 * arrive as AVData through Listener, and setVideoFormat hands over the format the call should
 * capture.
 */
package com.landalia.iotvideo.player.video_call

import androidx.lifecycle.LifecycleOwner

import com.gw.player.codec.AVData

interface IVideoCapture {
    /** 开始采集 */
    fun start(): Int

    /** 停止采集 */
    fun stop(): Int

    /** 切换摄像头 */
    fun switchCamera(): Int

    /** 摄像头是否处于采集状态 */
    fun isCapturing(): Boolean

    fun setListener(listener: Listener?)

    fun bindLifecycleOwner(owner: LifecycleOwner)

    fun setVideoFormat(videoFormat: VideoFormat)

    interface Listener {
        fun onRcvCaptureData(avData: AVData)
    }
}
