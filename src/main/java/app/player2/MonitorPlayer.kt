/*
 * Declares what a monitor video player offers to UI code: live preview and playback control, talk,
 * recording, snapshots, watermarking, stream and rendering settings, and many listener and
 * callback setters. Several optional members have empty default bodies, so an implementation that
 * does not override them ignores the call, and BaseMonitorPlayer supplies defaults for most of the
 * rest. Results of actions come back through ResultCallback, RecordCallback or lambdas passed to
 * each call. takeSnapshotWithCamId needs a non-null player to capture anything.
 */
package app.player2

import android.content.Context
import android.view.View
import com.gw.player.entity.ErrorInfo
import com.gw.player.record.ScreenCaptureConfig
import com.gw.player.render.GwVideoView
import com.gw.player.screenshot.IScreenShotListener
import com.gw.player.tracking.ITrackingObjectData
import com.landalia.api_monitor.constants.MonitorConstants.MonitorStatus
import com.landalia.impl_monitor.player.MonitorDataResource
import com.landalia.iotvideo.player.constant.CameraPosition
import com.landalia.iotvideo.player.constant.ConnectionIntOption
import com.landalia.iotvideo.player.entity.AvLinkRcvParam
import com.landalia.p2p.videoplayer.player.IPlaybackListener
import com.fenrano.aidefinition.IPlayerAIDefinition

/**
 * 监控视频播放器接口。
 */
interface MonitorPlayer : IPlayerAIDefinition {
    fun getFrameRate(): Int
    fun getPlayState(): Int
    fun getStatus(): MonitorStatus
    fun getStreamState(): Int
    fun getVolume(): Float
    fun getVideoQuality(): Int
    fun isConnected(): Boolean
    fun isMute(): Boolean
    fun isPlaying(): Boolean
    fun isRecording(): Boolean
    fun isOpened(): Boolean

    fun attachRenderView(videoView: GwVideoView)

    fun closeCamera()

    fun detachRenderView(videoView: GwVideoView)

    fun sendAudio(
        channel: Byte,
        payload: ByteArray?
    )

    fun sendFrame(
        channel: Byte,
        payload: ByteArray?,
        callback: ((
            flags: Int,
            data: ByteArray,
            ts: Long
        ) -> Unit)?
    )

    /**
     * The default ignores the command; only an implementation that overrides sendCommand sends
     * anything.
     */
    fun sendCommand(
        cmdType: Int,
        cmdValue: Byte,
        channel: Byte
    ) {
    }

    fun sendData(
        channel: Int,
        payload: ByteArray?
    )

    /**
     * Empty by default; BaseMonitorPlayer overrides it to store the listener in avHeaderListener.
     */
    fun setAvHeaderListener(listener: AvHeaderListener?) {
    }

    fun setAvLinkCallback(callback: (AvLinkRcvParam) -> Unit)

    fun addBitRateListener(listener: VideoBitRateListener): Boolean

    /**
     * Counterpart of addBitRateListener; the default keeps no listeners, so there is nothing to remove.
     */
    fun removeBitRateListener(listener: VideoBitRateListener) {
    }

    fun setBitRateListener(listener: VideoBitRateListener)

    /**
     * Optional hook with an empty default, like setConnectionOption, setFpsListener,
     * setRenderView, setUserDataListener and setVideoViewProvider; calls are dropped unless
     * overridden, and BaseMonitorPlayer overrides none of them.
     */
    fun setBufferLevel(level: Int) {
    }

    fun setConnectCallback(
        type: Int,
        callback: ((Boolean) -> Unit)?
    )

    fun setConnectionOption(option: ConnectionIntOption, intValue: Int) {
    }

    fun setDataResource(resource: MonitorDataResource)

    fun setDefinition(definition: Int)

    fun setErrorListener(listener: PlayerErrorListener?)

    fun setFpsListener(listener: FpsListener) {
    }

    // 手势监听
    fun setGestureListener(listener: GestureListener?)

    fun setPlaySpeed(speed: Float)

    fun setPlaybackListener(listener: IPlaybackListener?)

    fun setResultCallback(callback: ResultCallback)

    fun setPositionListener(listener: PositionListener?)

    /** 播放进度监听 */
    fun setProgressListener(listener: PlaybackProgressListener)

    fun setRenderView(renderView: GwVideoView) {
    }

    fun setStatusListener(listener: MonitorStatusListener?)

    fun setTimeCallback(callback: (time: Long) -> Unit)

    fun setUserDataListener(listener: UserDataListener) {
    }

    fun setVideoViewProvider(
        provider: VideoViewProvider
    ) {
    }

    fun setMute(mute: Boolean)

    fun setDisplayMode(mode: Int)

    fun setSoundEnabled(enabled: Boolean, callback: ResultCallback)

    fun setPlayPath(path: String)

    fun setVideoSize(width: Int, height: Int)

    fun addNumberChangedListener(listener: NumberChangedListener): Boolean

    fun removeNumberChangedListener(listener: NumberChangedListener)

    /**
     * Takes the GwVideoView to draw into and the CameraPosition to open, with callback as the
     * channel for the outcome.
     */
    fun startPreview(context: Context, textureView: GwVideoView, cameraPosition: CameraPosition, callback: ResultCallback)

    /**
     * 暂停/继续播放
     */
    fun pausePlay()

    fun resumePlay()

    /**
     * 切换摄像头
     */
    fun switchCamera(context: Context)

    fun getVideoView(): View

    fun stopPlay()

    fun startPlay(): Boolean

    fun stopPreview()

    fun release2()

    fun takeSnapshot(path: String, callback: ResultCallback)

    /**
     * Snapshot of one camera (lens) of a multi-camera device; the paths come to onScreenshotsTaken.
     */
    fun takeSnapshotWithCamId(path: String, camId: Int, callback: ResultCallback) {
        // With no player, onError receives -1 with the path as its message and no capture starts;
        // onError returns Unit, so returning its result ends the method.
        val gwPlayer = player ?: return callback.onError(-1, path)
        // ScreenCaptureConfig gets a one-element list, so only the camera with this camId is
        // captured.
        gwPlayer.screenshot(ScreenCaptureConfig(path, listOf(camId)), object : IScreenShotListener {
            override fun onResult(errorInfo: ErrorInfo?, files: HashMap<Int, String>) {
                // A null errorInfo is passed on as code 0; the paths follow the HashMap's
                // iteration order, which need not match camera-id order.
                callback.onScreenshotsTaken(errorInfo?.errorCode ?: 0, files.values.toList())
            }
        })
    }

    /**
     * Empty default: the phone's orientation (Configuration.orientation) has no effect unless
     * overridden.
     */
    fun setCameraOrientation(orientation: Int) {
    }

    fun startTalk(enable: Boolean, callback: ResultCallback)

    fun stopTalk(callback: ResultCallback)

    fun setContinue()

    fun startPlayback(fileName: String, startTime: Long, endTime: Long, position: Long)

    fun startRecord(path: String, lastTimestamp: Long, callback: ResultCallback)

    fun startRecord2(path: String, callback: RecordCallback?)

    fun stopRecord()

    fun saveFiles(
        fileMap: Map<Long, String>,
        waterMaskPath: String,
        callback: ResultCallback
    )

    fun setVideoView2(videoView: GwVideoView)

    fun seekToTime(speed: Float, time: Long, callback: ResultCallback)

    fun setTimeRange(minMs: Long, maxMs: Long, curMs: Long)

    fun setTrackingCallback(callback: (ITrackingObjectData) -> Unit)

    fun setStreamType(streamType: Int)

    fun setDataPath(path: String)

    // 挂水印
    fun setWaterMarkFiles(fileMap: Map<Long, String>)

    /**
     * Returns a Boolean and can report an error code with a video path through the optional
     * callback.
     */
    fun addWaterMark(
        data: Map<Long, String>,
        waterMaskPath: String,
        callback: ((
            errCode: Int,
            videoPath: String
        ) -> Unit)?
    ): Boolean

    /**
     * canAttach decides for each view and viewType whether a GwVideoView may be used; onAddView
     * receives the video width, height and rotation and returns null by default, so no view is
     * created unless it is overridden.
     */
    interface VideoViewProvider {
        fun canAttach(view: GwVideoView, viewType: Int): Boolean
        fun onAddView(videoWidth: Int, videoHeight: Int, rotation: Int): GwVideoView? {
            return null
        }
    }

    /**
     * onPrepared marks readiness and onProgress carries a progress fraction; BaseMonitorPlayer's
     * setProgressListener stores neither.
     */
    interface PlaybackProgressListener {
        fun onPrepared()
        fun onProgress(progressFraction: Float)
    }

    // 用户数据
    interface UserDataListener {
        /**
         * Receives a user-data buffer with its clockUs value; setUserDataListener's default body
         * drops the listener.
         */
        fun onUserDataReceive(buffer: ByteArray, clockUs: Long)
    }
}
