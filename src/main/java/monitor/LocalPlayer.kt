/*
 * Wraps one LivePlayer at a time, made by setDataResource and dropped by release2; until
 * setDataResource runs, and again after release2, the checks return false, do nothing or report
 * error -1 "no player". The listener object is given to every new LivePlayer and turns its state
 * changes into monitorStatus, the status listener's calls and, on ERROR, the error listener's
 * call. The rest forward to the current LivePlayer: playback, definition, snapshots and recordings
 * through captureConfig, talk and the video call through the ResultCallback adapter, and user data
 * on a channel.
 */
package monitor

import android.content.Context
import android.view.View
import app.player2.BaseMonitorPlayer
import app.player2.MonitorPlayer
import app.player2.PlayerErrorInfo
import app.player2.ResultCallback
import com.gw.player.IGwPlayer
import com.gw.player.constants.PlayerStateEnum
import com.gw.player.entity.ErrorInfo
import com.gw.player.filter.VideoFilter
import com.gw.player.render.GwVideoView
import com.gw.player.screenshot.IScreenShotListener
import com.gw.player.tracking.ITrackingObjectData
import com.gw.player.record.IMultiRecordListener
import com.gw.player.record.RecordResult
import com.gw.player.record.ScreenCaptureConfig
import com.landalia.impl_monitor.player.MonitorDataResource
import com.landalia.impl_monitor.utils.PlayerUtils
import com.landalia.iotvideo.player.LivePlayer
import com.landalia.iotvideo.player.api.IIoTCallback
import com.landalia.iotvideo.player.constant.CameraPosition
import com.landalia.iotvideo.player.video_call.VideoFormat
import com.landalia.iotvideo.player.constant.VideoDefinition
import logging.Logger2

/**
 * 本地（T设备）监控播放器：MonitorPlayer over the IoT SDK's LivePlayer. The LivePlayer is made when
 * the data resource names the device, and renders into the view the page's provider gives when it plays (else
 * this player's GwVideoView); the objects the stream tracks go to the tracking callback; talk and the video call
 * go through the LivePlayer's intercom and video call, PTZ moves (sendAudio) through its user data.
 */
class LocalPlayer(context: Context) : BaseMonitorPlayer() {

    companion object {
        private const val TAG = "LocalPlayer"
    }

    /**
     * Made once with the player and kept across data resources; each new LivePlayer is pointed at
     * it unless startPlay gets a view from the provider.
     */
    private val videoView = GwVideoView(context)

    /**
     * Null before setDataResource and after release2, which is why every method checks it first.
     */
    private var livePlayer: LivePlayer? = null

    /**
     * Only the last callback set is kept.
     */
    private var trackingCallback: ((ITrackingObjectData) -> Unit)? = null

    private var videoViewProvider: MonitorPlayer.VideoViewProvider? = null

    override val player: IGwPlayer?
        get() = livePlayer

    private val playerListener = object : IGwPlayer.IListener {
        override fun onStateChange(state: PlayerStateEnum) {
            Logger2.info(TAG, "onStateChange state:$state")
            // The status is stored before the listener hears it, so a status read inside
            // onStatusChange already sees the new value.
            monitorStatus = PlayerUtils.toMonitorStatusFromCode(state.value)
            statusListener?.onStatusChange(monitorStatus)
            if (PlayerStateEnum.ERROR == state) {
                val info = livePlayer?.getErrorInfo()
                // Code and category come from the LivePlayer, 0 when it has none; the last two
                // fields are always 0.
                errorListener?.onError(PlayerErrorInfo(info?.errorCode ?: 0, info?.category ?: 0, 0, 0))
            }
        }

        override fun onTrackingObjects(trackingData: ITrackingObjectData?) {
            // Null tracking data is dropped, so the callback only gets real objects.
            trackingData?.let { trackingCallback?.invoke(it) }
        }
    }

    override fun setTrackingCallback(callback: (ITrackingObjectData) -> Unit) {
        trackingCallback = callback
    }

    override fun setVideoViewProvider(provider: MonitorPlayer.VideoViewProvider) {
        videoViewProvider = provider
    }

    override fun setDataResource(resource: MonitorDataResource) {
        Logger2.info(TAG, "setDataResource deviceId:${resource.deviceId}")
        // The old LivePlayer is shut down first, so a second call, even for the same device, never
        // leaves two of them running.
        livePlayer?.shutdown()
        livePlayer = LivePlayer(resource.deviceId).apply {
            setVideoView(videoView)
            setListener(playerListener)
            // Set with no callback, so the outcome is not reported; setConnectCallback is the path
            // that reports it.
            setDefinition(VideoDefinition.transform(resource.monitorDefinition), null)
        }
    }

    override fun getVideoView(): View = videoView

    override fun startPlay(): Boolean {
        // Without a LivePlayer this returns false before asking the provider for a view.
        val player = livePlayer ?: return false
        // The page's provider gives the view the camera's picture is shown in, as the engine asks when a stream comes.
        videoViewProvider?.onAddView(0, 0, 0)?.let { player.setVideoView(it) }
        // Each call prepares and plays again, rather than checking whether playback already runs.
        player.prepare()
        player.play(0)
        return true
    }

    override fun stopPlay() {
        livePlayer?.stop()
    }

    override fun pausePlay() {
        livePlayer?.pause()
    }

    override fun resumePlay() {
        livePlayer?.resume()
    }

    override fun release2() {
        // Listeners are cleared before the shutdown, then the player is dropped, so a later
        // setDataResource is needed to play again.
        setStatusListener(null)
        setErrorListener(null)
        setPositionListener(null)
        livePlayer?.shutdown()
        livePlayer = null
    }

    override fun setDefinition(definition: Int) {
        livePlayer?.setDefinition(VideoDefinition.transform(definition), null)
    }

    /** Switches the camera's stream to the definition [type] and reports whether the camera took it. */
    override fun setConnectCallback(type: Int, callback: ((Boolean) -> Unit)?) {
        // With no LivePlayer the callback gets false at once; a null callback makes every path do
        // nothing.
        val player = livePlayer ?: return callback?.invoke(false) ?: Unit
        player.setDefinition(VideoDefinition.transform(type), object : IIoTCallback<ErrorInfo?> {
            // Success reports true and any error false; the error details do not reach the caller.
            override fun onSuccess(value: ErrorInfo?) = callback?.invoke(true) ?: Unit
            override fun onError(info: ErrorInfo?) = callback?.invoke(false) ?: Unit
        })
    }

    override fun setMute(mute: Boolean) {
        livePlayer?.setMute(mute, false)
    }

    override fun isMute(): Boolean = livePlayer?.isMute() ?: false

    override fun isConnected(): Boolean = livePlayer?.isConnected() ?: false

    override fun isPlaying(): Boolean = livePlayer?.isPlaying() ?: false

    override fun takeSnapshot(path: String, callback: ResultCallback) {
        // With no LivePlayer no file is written and the callback gets -1.
        val player = livePlayer ?: return callback.onError(-1, "no player")
        player.screenshot(ScreenCaptureConfig(path), object : IScreenShotListener {
            override fun onResult(info: ErrorInfo?, images: HashMap<Int, String>) {
                // A null ErrorInfo counts as success; the returned image paths are not passed on.
                if (info == null) {
                    callback.onSuccess()
                } else {
                    callback.onError(info.errorCode, info.errorMsg)
                }
            }
        })
    }

    /** Saves a picture of each view in [fileMap] (key -1: every view), marked with the image [waterMaskPath] when one is given; the saved paths come to onScreenshotsTaken. */
    override fun saveFiles(fileMap: Map<Long, String>, waterMaskPath: String, callback: ResultCallback) {
        val player = livePlayer ?: return callback.onError(-1, "no player")
        // One screenshot per entry, so the callback runs once per entry, e.g. twice for two paths,
        // with code 0 when no ErrorInfo came.
        for ((index, path) in fileMap) {
            player.screenshot(captureConfig(index, path, waterMaskPath), object : IScreenShotListener {
                override fun onResult(info: ErrorInfo?, images: HashMap<Int, String>) {
                    callback.onScreenshotsTaken(info?.errorCode ?: 0, images.values.toList())
                }
            })
        }
    }

    /** Starts recording the views in [data] (key -1: every view) to their paths, marked with the image [waterMaskPath] when one is given; [callback] gets 0 and the saved file, or the error code, once the recording stops. */
    override fun addWaterMark(data: Map<Long, String>, waterMaskPath: String, callback: ((Int, String) -> Unit)?): Boolean {
        val player = livePlayer ?: return false
        // An empty map starts nothing; true only means each recording was started, not that it
        // will succeed.
        if (data.isEmpty()) return false
        for ((index, path) in data) {
            player.startRecord(captureConfig(index, path, waterMaskPath), object : IMultiRecordListener {
                override fun onSuccess(result: RecordResult) {
                    // Success reports 0 with the saved path; onError reports the recording's own
                    // code with its path.
                    callback?.invoke(0, result.path)
                }

                override fun onError(result: RecordResult) {
                    callback?.invoke(result.errorInfo.errorCode, result.path)
                }

                override fun onCompleted() {
                }
            })
        }
        return true
    }

    override fun isRecording(): Boolean = livePlayer?.isRecording() ?: false

    private fun captureConfig(index: Long, path: String, waterMaskPath: String): ScreenCaptureConfig {
        // A negative key builds a config with no index list, which captures every view; key 2
        // becomes the one-item list [2].
        val config = if (index < 0) ScreenCaptureConfig(path) else ScreenCaptureConfig(path, listOf(index.toInt()))
        // An empty path adds no filter, so the file carries no mark.
        if (waterMaskPath.isNotEmpty()) {
            config.filter = VideoFilter().apply { setWMParams(waterMaskPath) }
        }
        return config
    }

    override fun stopRecord() {
        livePlayer?.stopRecord()
    }

    override fun isOpened(): Boolean = livePlayer?.getIntercom()?.isIntercomActive ?: false

    override fun startTalk(enable: Boolean, callback: ResultCallback) {
        val player = livePlayer ?: return callback.onError(-1, "no player")
        // The intercom's result reaches the caller through resultCallback.
        player.getIntercom().startIntercom(resultCallback(callback))
    }

    override fun stopTalk(callback: ResultCallback) {
        val player = livePlayer ?: return callback.onError(-1, "no player")
        player.getIntercom().endIntercom(resultCallback(callback))
    }

    override fun startPreview(context: Context, textureView: GwVideoView, cameraPosition: CameraPosition, callback: ResultCallback) {
        // The camera position and preview are set before the call starts, so the call begins with
        // them in place.
        val videoCall = livePlayer?.getVideoCall() ?: return callback.onError(-1, "no player")
        videoCall.setCameraPosition(cameraPosition)
        videoCall.setPreview(textureView, object : IIoTCallback<VideoFormat> {})
        videoCall.startVideoCall(resultCallback(callback))
    }

    override fun closeCamera() {
        livePlayer?.getVideoCall()?.endVideoCall()
    }

    override fun switchCamera(context: Context) {
        livePlayer?.getVideoCall()?.switchCamera()
    }

    /**
     * Success ignores the Int value; an error with no ErrorInfo reports -1 and an empty message.
     */
    private fun resultCallback(callback: ResultCallback) = object : IIoTCallback<Int> {
        override fun onSuccess(value: Int) = callback.onSuccess()
        override fun onError(info: ErrorInfo?) = callback.onError(info?.errorCode ?: -1, info?.errorMsg ?: "")
    }

    override fun sendAudio(channel: Byte, payload: ByteArray?) {
        // A null payload goes out as an empty array; the channel byte widens with its sign, e.g.
        // byte 0x80 becomes -128.
        livePlayer?.sendUserData(channel.toInt(), payload ?: ByteArray(0), 0, null)
    }

    override fun sendData(channel: Int, payload: ByteArray?) {
        livePlayer?.sendUserData(channel, payload ?: ByteArray(0), 0, null)
    }

    override fun sendCommand(controlCmd: Int, command: Byte, data: Byte) {
        // Sends the two bytes command then data on the channel controlCmd.
        livePlayer?.sendUserData(controlCmd, byteArrayOf(command, data), 0, null)
    }
}
