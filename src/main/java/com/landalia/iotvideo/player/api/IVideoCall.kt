/*
 * Video intercom session that adds local camera video to talk. Start and end report through
 * optional callbacks, and orientation, rotation and camera position shape the capture. setPreview
 * shows the capture in a view, and the capture source can be read or replaced.
 */
package com.landalia.iotvideo.player.api

import com.gw.player.codec.AVData
import com.gw.player.render.GwVideoView
import com.landalia.iotvideo.player.constant.CameraPosition
import com.landalia.iotvideo.player.constant.VideoOrientation
import com.landalia.iotvideo.player.video_call.IVideoCapture
import com.landalia.iotvideo.player.video_call.VideoFormat

/**
 * @Description：可视对讲
 */
interface IVideoCall {
    fun startVideoCall(callback: IIoTCallback<Int>? = null)

    fun endVideoCall(callback: IIoTCallback<Int>? = null)

    /**
     * 是否开启了视频通话（对讲 + 视频通话）
     */
    fun isVideoCallActive(): Boolean

    fun getVideoCallNum(): Int

    fun setVideoOrientation(orientation: VideoOrientation)

    fun setRotationDegree(degree: Int)

    fun switchCamera(): Int

    fun setCameraPosition(position: CameraPosition)

    fun setPreview(view: GwVideoView, callback: IIoTCallback<VideoFormat>)

    /**
     * 获取当前的画面方向
     */
    fun getVideoOrientation(): VideoOrientation

    /**
     * 获取当前由视频展示方向，映射到摄像头的拍摄方向
     */
    fun getCameraPosition(): CameraPosition
    fun getVideoCapture(): IVideoCapture?
    fun setVideoCapture(capture: IVideoCapture?)

    /**
     * Every callback has an empty or pass-through default, so a listener overrides only what it
     * needs.
     */
    interface Listener {
        // 视频通话实际状态改变
        fun onVideoCallNumChange(num: Int) {}

        // 参数为真表示通话开启，为假表示对端通话结束
        fun onReqToggleVideoCall(on: Boolean) {}
        // 采集到的视频数据，返回处理后的数据
        fun onCaptureVideoData(avData: AVData): AVData {
            // Default returns the captured frame unchanged; override to return a processed frame
            // instead.
            return avData
        }

        // 对端视频数据为收到，正式开始传输视频数据流
        fun onReceiveVideoFormat(format: VideoFormat) {}
    }

    fun setListener(listener: Listener?)

    fun release()
}
