/*
 * Adds camera video capture to the talk-capable monitor player for call sessions. A capture object
 * is created lazily on the first open and is wired to the inherited mAVSender, so captured frames
 * reach the native send path. Opening the camera also turns native video data receive on, and
 * closing it turns receive off. stopPlay tears the camera down before the superclass ends talk and
 * playback. release frees the capture so the next open builds a new one.
 */
package com.landalia.p2p.videoplayer.player

import android.content.Context
import android.view.Surface
import com.landalia.p2p.entity.PlayerDataConfig
import com.landalia.p2p.utils.LogUtils2
import com.landalia.p2p.videoplayer.capture.IVideoCapture
import com.landalia.p2p.videoplayer.capture.VideoCapture

/**
 * 呼叫播放器，支持摄像头视频采集与传输
 */
class GwCallPlayer : GwMonitorPlayer() {
    /**
     * Stays null until openCameraAndPreview runs, and is reset to null by release; every other
     * camera call is a no-op while it is null.
     */
    var mVideoCapture: IVideoCapture? = null

    override fun setDataResource(sourceId: Long, sourceType: Int, config: PlayerDataConfig) {
        super.setDataResource(sourceId, sourceType, config)
    }

    /**
     * 打开摄像头并开启视频预览，函数调用以后开启采集
     * @param cameraId  开启指定Id的camera采集
     */
    fun openCameraAndPreview(ctx: Context, surface: Surface, cameraId: String?) {
        // cameraId is only used when the capture is first built; later calls reuse the existing
        // capture and ignore a different id.
        if (mVideoCapture == null) mVideoCapture = VideoCapture(cameraId)
        mVideoCapture?.addAVSender(mAVSender)
        mVideoCapture?.openCamera(ctx, surface)
        native.nativeIsOpenVideoDataReceive(true)
    }

    /**
     * 切换摄像头
     */
    fun switchCamera(ctx: Context?) {
        mVideoCapture?.switchCamera(ctx)
    }

    /**
     * 关闭摄像头
     */
    fun closeCamera() {
        // Detaches the sender so frames stop reaching the native send path, but keeps the capture
        // object and leaves its open state to the capture itself.
        mVideoCapture?.removeAVSender(mAVSender)
        native.nativeIsOpenVideoDataReceive(false)
    }

    /**
     * 摄像头是否已打开
     */
    fun isCameraOpen(): Boolean {
        return mVideoCapture?.isCameraOpen == true
    }

    fun startPreview(surface: Surface) {
        mVideoCapture?.startPreview(surface)
    }

    fun stopPreview() {
        mVideoCapture?.stopPreview()
    }

    fun isOpenVideoReceive(isOpen: Boolean) {
        LogUtils2.logError(TAG, "isOpenVideoReceive isOpen:$isOpen")
        native.nativeIsOpenVideoDataReceive(isOpen)
    }

    /**
     * 停止播放
     */
    override fun stopPlay() {
        // Camera teardown is skipped when the capture reports it is not open.
        if (isCameraOpen()) {
            stopPreview()
            closeCamera()
        }
        super.stopPlay()
    }

    override fun release() {
        // Released before super.release so the shared mAVSender is no longer fed by the camera
        // once the superclass cleans up.
        mVideoCapture?.release()
        mVideoCapture = null
        super.release()
    }

    companion object {
        private const val TAG = "GwCallPlayer"
    }
}
