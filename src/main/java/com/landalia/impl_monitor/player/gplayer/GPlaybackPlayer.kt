/*
 * Plays recorded video from a device through a GwPlaybackPlayer and adapts it to the
 * BaseMonitorPlayer API. The constructor picks a panorama or flat video view by device type, binds
 * it to the player, and registers listeners that copy header size, status, errors and pts into the
 * base class's listeners. Most public calls log and forward to playbackPlayer. Time-based calls
 * turn a current and start time pair into an offset, and definitions pass through
 * convertDefinition. Video SR is handled by a lazily built VideoSRDelegate, and release2 tears
 * down the delegate and listeners before releasing the player.
 */
package com.landalia.impl_monitor.player.gplayer

import android.content.Context
import android.opengl.GLSurfaceView
import android.view.MotionEvent
import android.view.View
import app.numparse.parseLong
import app.player2.BaseMonitorPlayer
import app.player2.PlayerErrorInfo
import app.player2.RecordCallback
import app.player2.ResultCallback
import com.gw.player.IGwPlayer
import com.raltara.pano.PanoView
import com.landalia.api_monitor.constants.MonitorConstants.MonitorStatus
import com.landalia.impl_monitor.player.MonitorDataResource
import com.landalia.impl_monitor.utils.PlayerUtils
import com.landalia.p2p.entity.PlayerDataConfig
import com.landalia.p2p.videoplayer.codec.AVHeader
import com.landalia.p2p.videoplayer.player.GwPanoramaVideoView
import com.landalia.p2p.videoplayer.player.GwPlaybackPlayer
import com.landalia.p2p.videoplayer.player.GwVideoView
import com.landalia.p2p.videoplayer.player.IPlaybackListener
import com.landalia.p2p.videoplayer.player.IPlayerErrorListener
import com.landalia.p2p.videoplayer.player.IPlayerStatusListener
import com.landalia.p2p.videoplayer.player.IReceiveAVHeaderListener
import com.landalia.p2p.videoplayer.player.IRecordListener
import com.landalia.p2p.videoplayer.player.IResultListener
import com.landalia.p2p.videoplayer.player.IVideoPtsListener
import com.landalia.p2p.videoplayer.player.IVideoView
import com.landalia.p2p.videoplayer.player.RecordOptions
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logging.Logger2

class GPlaybackPlayer(context: Context, deviceType: Int) :
    BaseMonitorPlayer() {

    companion object {
        private const val TAG = "GPlaybackPlayer"

        /**
         * Maps the caller's definition code to the value the playback player takes: 10 gives 6, 11
         * gives 5, and any other input, such as 0 or 12, gives 7. Both setDefinition and
         * setDataResource use it.
         */
        private fun convertDefinition(definition: Int): Int {
            Logger2.info(TAG, "getRelDefinition(definition = $definition)")
            return when (definition) {
                10 -> 6
                11 -> 5
                else -> 7
            }
        }
    }

    private val playbackPlayer: GwPlaybackPlayer

    /**
     * Set once in init to either a GwPanoramaVideoView or a GwVideoView, and bound to
     * playbackPlayer there.
     */
    private var videoView: IVideoView

    // 视频质量，当前视频高度
    private var videoHeight = 0

    // 帧率，当前视频宽度
    private var videoWidth = 0

    /**
     * Starts at -1 and is overwritten in init only after the device type has passed the view
     * check, so a constructed instance holds 2, 3 or 4.
     */
    private var deviceType = -1

    /**
     * Lazy because it needs playbackPlayer, which is assigned only partway through init. The first
     * setVideoSREnable or release2 call builds it.
     */
    private val videoSRDelegate: VideoSRDelegate by lazy {
        createVideoSRDelegate()
    }

    private fun handleSingleTap(e: MotionEvent?) {
        Logger2.info(TAG, "gwVideoView.OnSingleTapUp.onSingleTapUp(e = $e)")
        gestureListener?.onSingleClick(e)
    }

    private fun handleDoubleClick(e: MotionEvent?) {
        Logger2.info(TAG, "gwVideoView.OnDoubleClickListener.onDoubleClick(e = $e)")
        gestureListener?.onDoubleClick(e)
    }

    private fun handleSingleMove(downEvent: MotionEvent?, upEvent: MotionEvent?) {
        Logger2.info(
            TAG,
            "gwVideoView.OnSingleMoveListener.onSingleMove(downEvent = $downEvent, upEvent = $upEvent)"
        )
        gestureListener?.onScroll(downEvent!!, upEvent!!)
    }

    /**
     * Only writes the base class's monitorStatus; the status callback in registerListeners
     * notifies statusListener.
     */
    private fun updateStatus(status: MonitorStatus) {
        monitorStatus = status
    }

    private fun setVideoHeight(height: Int) {
        videoHeight = height
    }

    private fun setVideoWidth(width: Int) {
        videoWidth = width
    }

    private fun createVideoSRDelegate(): VideoSRDelegate {
        return VideoSRDelegate(playbackPlayer, this)
    }

    init {
        // Branches on the constructor parameter, not the field, which is still -1 here. Type 3
        // gets the panorama view, and 2 and 4 get the flat view with tap, double-tap and drag
        // handlers. Any other value, for example 1, throws, and no player is created.
        when (deviceType) {
            3 -> {
                // 全景
                videoView = GwPanoramaVideoView(context).apply {
                    // The panorama callbacks forward null instead of the MotionEvent, so gesture
                    // listeners get no coordinates for this view type.
                    this.setClickListenerCallback(object : PanoView.ClickCallback {

                        override fun onSingleTap(e: MotionEvent?) {
                            Logger2.info(TAG,"PanoView.ClickListenerCallback.oneClick()")
                            gestureListener?.onSingleClick(null)
                        }

                        override fun onDoubleTap(e: MotionEvent?) {
                            Logger2.info(TAG,"PanoView.ClickListenerCallback.doubleClick()")
                            gestureListener?.onDoubleClick(null)
                        }
                    })
                }
            }

            2, 4 -> {
                videoView = GwVideoView(context).apply {
                    setSingleTapUpListener { e ->
                        handleSingleTap(e)
                    }
                    setOnDoubleClickListener { e ->
                        handleDoubleClick(e)
                    }
                    setOnSingleMoveListener { downEvent, upEvent ->
                        handleSingleMove(downEvent, upEvent)
                    }
                }
            }
            else -> {
                Logger2.debug(TAG, "unknown deviceType:$deviceType")
                throw IllegalArgumentException("GMonitorPlayer unknown deviceType:$deviceType")
            }
        }
        this.deviceType = deviceType
        // The player is created once the view exists so it can be bound at once, and listeners are
        // registered last, after playbackPlayer is assigned.
        playbackPlayer = GwPlaybackPlayer()
        playbackPlayer.setVideoView(videoView)
        registerListeners()
    }

    private fun registerListeners() {
        playbackPlayer.setReceiveAVHeaderListener(object : IReceiveAVHeaderListener {
            override fun onReceiveAVHeader(avHeader: AVHeader?) {
                // A null header is ignored and the last known size is kept; a header missing a key
                // sets that value to 0.
                avHeader ?: return
                // 帧率，宽度
                setVideoWidth(avHeader.getInteger("width", 0))
                // 视频质量，当前视频高度
                setVideoHeight(avHeader.getInteger("height", 0))
            }
        })

        playbackPlayer.setPlayerStatusListener(object : IPlayerStatusListener {
            override fun onStatusChange(status: Int) {
                Logger2.info(TAG, "mVideoPlayer.IPlayerStatusListener.onStatusChange(status = $status)")
                // The raw code is mapped to a MonitorStatus and stored first, then the stored
                // value is sent to statusListener.
                updateStatus(PlayerUtils.toMonitorStatusFromCode(status))
                statusListener?.onStatusChange(monitorStatus)
            }
        })

        playbackPlayer.setPlayerErrorListener(object : IPlayerErrorListener {
            // PlayerErrorInfo takes the code before the option, the reverse of this callback's
            // argument order, with its last two fields fixed at 0.
            override fun onError(errorOption: Int, errorCode: Int) {
                Logger2.debug(TAG, "mVideoPlayer.IPlayerErrorListener.onError(errorOption = $errorOption, errorCode = $errorCode)")
                // Report the error after a short delay, on the main thread
                MainScope().launch(Dispatchers.IO) {
                    delay(1000)
                    launch(Dispatchers.Main){
                        errorListener?.onError(
                            PlayerErrorInfo(
                                errorCode,
                                errorOption,
                                0,
                                0
                            )
                        )
                    }
                }
            }
        })

        playbackPlayer.setVideoPtsListener(object : IVideoPtsListener {
            override fun onVideoPts(pts: Long) {
                // Each pts from the player goes straight to positionListener with no conversion.
                positionListener?.onPosition(pts)
            }
        })

    }

    override fun takeSnapshot(
        path: String,
        callback: ResultCallback
    ) {
        Logger2.info(TAG, "screenShot(path = $path, IResultCallback = $callback)")
        // The result arrives through ScreenshotResultListener, which maps code 0 to onSuccess and
        // anything else to onError.
        playbackPlayer.screenshot(path, ScreenshotResultListener(callback))
    }

    /**
     * The cast needs both view types to be GLSurfaceView subclasses; otherwise it throws
     * ClassCastException.
     */
    override fun getVideoView(): View = videoView as GLSurfaceView

    override fun setPlaybackListener(listener: IPlaybackListener?) {
        playbackPlayer.setPlaybackListener(listener)
    }

    /**
     * Switches playback to another file, starting at (currentTime - startTime) / 1000 with integer
     * truncation. For example, currentTime 95800 and startTime 30000 give 65.
     */
    fun clipRecord(
        fileName: String,
        currentTime: Long,
        startTime: Long,
        endTime: Long
    ) {
        val position = (currentTime - startTime) / 1000
        Logger2.info(TAG,"playbackAnotherFile fileName：$fileName，currentTime:$currentTime,startTime:$startTime,position:$position")
        playbackPlayer.nextPlayback(fileName, (currentTime - startTime) / 1000)
    }

    /**
     * Height from the latest AV header, or 0 before any header arrives and after release2.
     */
    override fun getVideoQuality(): Int = videoHeight

    /**
     * Returns videoWidth, filled from the header's width key, or 0 before any header arrives and
     * after release2.
     */
    override fun getFrameRate(): Int = videoWidth

    /**
     * Applies the speed from the given time and calls onSuccess straight away on the caller's
     * thread, without waiting for any result from the player.
     */
    override fun seekToTime(speed: Float, currentTime: Long, listener: ResultCallback) {
        Logger2.info(TAG, "setPlaybackSpeed(speed = $speed, currentTime = $currentTime, listener = $listener)")
        playbackPlayer.setPlaybackSpeed(speed, currentTime)
        listener.onSuccess()
    }

    override val player: IGwPlayer? = null

    override fun getPlayState(): Int {
        return playbackPlayer.playbackStatus
    }

    override fun isConnected(): Boolean = playbackPlayer.isConnected()
    override fun isPlaying(): Boolean = playbackPlayer.isPlaying()

    /**
     * Seeks within the current file to (currentTime - startTime) / 1000, truncated. For example,
     * 12345 and 2000 give 10. A currentTime earlier than startTime gives a negative offset, which
     * is passed on unchanged.
     */
    override fun setTimeRange(currentTime: Long, startTime: Long, endTime: Long) {
        val position = (currentTime - startTime) / 1000
        Logger2.info(TAG, "seek(currentTime = $currentTime, startTime = $startTime, endTime = $endTime), position = $position")
        playbackPlayer.seekPlayback(position)
    }

    override fun startRecord2(path: String, callback: RecordCallback?) {
        Logger2.info(TAG, "startRecord(path = $path, IVideoRecordCallback = $callback)")
        // RecordOptions(true) is fixed here. RecordListenerAdapter relays record events and
        // accepts a null callback.
        playbackPlayer.startRecord(path, RecordOptions(true), RecordListenerAdapter(callback))
    }

    override fun pausePlay() {
        Logger2.info(TAG, "pausePlay()")
        playbackPlayer.pausePlayback()
    }

    /**
     * The delegate call itself is synchronous. Its result is returned unchanged: true for a
     * disable, and whether the player accepted SR for an enable.
     */
    override suspend fun setVideoSREnable(enable: Boolean, onSlow: (Boolean, Long) -> Unit): Boolean {
        return videoSRDelegate.setVideoSREnable(enable, onSlow)
    }

    override fun resumePlay() {
        Logger2.info(TAG, "resumePlay()")
        playbackPlayer.resumePlayback()
    }

    override fun setDefinition(definition: Int) {
        Logger2.info(TAG, "setDefinition(definition = $definition)")
        playbackPlayer.changeDefinition(convertDefinition(definition))
    }

    override fun setMute(isMute: Boolean) {
        Logger2.info(TAG, "setMute(isMute = $isMute)")
        playbackPlayer.setMute(isMute)
    }

    override fun startPlay(): Boolean {
        Logger2.info(TAG, "startPlay()")
        playbackPlayer.play()
        // Returns true unconditionally; this method reports no failure of its own.
        return true
    }

    override fun setDataResource(dataResource: MonitorDataResource) {
        Logger2.info(TAG, "setPlayerDataResource(MonitorDataResource), MonitorDataResource = $dataResource")
        // The definition goes through convertDefinition, as in setDefinition, and the file name is
        // passed as its UTF-8 bytes.
        val playerDataConfig =
            PlayerDataConfig.Builder()
                .setDefinition2(convertDefinition(dataResource.monitorDefinition))
                .setPassword2(dataResource.password)
                .setFileName2(dataResource.playbackFileName.toByteArray())
                .setFilePts2(dataResource.playbackPos.toInt())
                .build()
        // If parseLong rejects the device id, the NumberFormatException is only logged, and this
        // call sets no data source on the player.
        try {
            playbackPlayer.setDataResource(
                dataResource.deviceId.parseLong(),
                2,
                playerDataConfig
            )
        } catch (e: NumberFormatException) {
            Logger2.debug(TAG, "device id is invalid")
        }
    }

    override fun stopPlay() {
        Logger2.info(TAG, "stopPlay()")
        playbackPlayer.stopPlay()
    }

    override fun stopRecord() {
        Logger2.info(TAG, "stopRecord()")
        playbackPlayer.stopRecord()
    }

    override fun release2() {
        Logger2.info(TAG, "releasePlayer()")
        // The delegate clears its statistics listener and persisted flag while playbackPlayer is
        // still alive, the listeners are then cleared so no later callback reaches the caller, and
        // the player is released last. Touching the lazy delegate here builds it if SR was never
        // used.
        videoSRDelegate.release()
        videoHeight = 0
        videoWidth = 0
        setStatusListener(null)
        setErrorListener(null)
        setPositionListener(null)
        playbackPlayer.release()
    }

    /**
     * Maps the player's result code to the callback: 0 is success, and any other code goes to
     * onError along with the message.
     */
    class ScreenshotResultListener(private val callback: ResultCallback) :
        IResultListener {

        override fun onResult(code: Int, message: String) {
            Logger2.info(TAG, "screenShot result code:$code msg:$message")
            if (code == 0) {
                callback.onSuccess()
            } else {
                callback.onError(code, message)
            }
        }
    }

    /**
     * Relays each record event to the RecordCallback unchanged. With a null callback, errors,
     * start and stop are only logged, and time updates are dropped.
     */
    class RecordListenerAdapter(private val callback: RecordCallback?) :
        IRecordListener {
        override fun onRecordError(errorCode: Int) {
            Logger2.debug(TAG, "onRecordError errorCode:$errorCode")
            callback?.onRecordError(errorCode)
        }

        override fun onRecordTimeUpdate(recordTime: Long, totalTime: Long) {
            callback?.onRecordTimeUpdate(recordTime, totalTime)
        }

        override fun onStartRecord() {
            Logger2.info(TAG, "startRecord.IRecordListener.onStartRecord()")
            callback?.onStartRecord()
        }

        override fun onStopRecord(code: Int, path: String) {
            Logger2.info(TAG, "startRecord.IRecordListener.onStopRecord(code = $code path = $path)")
            callback?.onStopRecord(code, path)
        }
    }
}
