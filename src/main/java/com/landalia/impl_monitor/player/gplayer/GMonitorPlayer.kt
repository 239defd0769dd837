/*
 * Wraps a GwMonitorPlayer in the BaseMonitorPlayer interface. It builds a rendering view that
 * depends on deviceType, wires the view's gestures to gestureListener, and attaches that view to
 * the player. Playback input goes in through setDataResource as a PlayerDataConfig. Status,
 * header, error, position, viewer-count and bit-rate events come back through the callbacks
 * registered in initPlayer. Those callbacks cache the frame size, bit rate and viewer count so
 * getters and new listeners can read them. Start, pause, resume, stop and release change the
 * render state first, and stop and release touch the player only after the render reports that it
 * has paused.
 */
package com.landalia.impl_monitor.player.gplayer

import android.content.Context
import android.opengl.GLSurfaceView
import android.view.MotionEvent
import android.view.View
import com.gw.player.IGwPlayer
import com.raltara.pano.PanoView
import com.landalia.impl_monitor.player.MonitorDataResource
import com.landalia.impl_monitor.utils.PlayerUtils
import com.landalia.p2p.entity.PlayerDataConfig
import com.landalia.p2p.videoplayer.codec.AVHeader
import com.landalia.p2p.videoplayer.player.GwMonitorPlayer
import com.landalia.p2p.videoplayer.player.GwPanoramaVideoView
import com.landalia.p2p.videoplayer.player.GwVideoView
import com.landalia.p2p.videoplayer.player.IOnlineNumberChangedListener
import com.landalia.p2p.videoplayer.player.IPauseVideoRenderCallback
import com.landalia.p2p.videoplayer.player.IPlayerErrorListener
import com.landalia.p2p.videoplayer.player.IPlayerStatusListener
import com.landalia.p2p.videoplayer.player.IReceiveAVHeaderListener
import com.landalia.p2p.videoplayer.player.IRecordListener
import com.landalia.p2p.videoplayer.player.IResultListener
import com.landalia.p2p.videoplayer.player.IVideoPtsListener
import com.landalia.p2p.videoplayer.player.IVideoView
import com.landalia.p2p.videoplayer.player.RecordOptions
import logging.Logger2
import app.player2.BaseMonitorPlayer
import app.player2.NumberChangedListener
import app.player2.PlayerErrorInfo
import app.player2.RecordCallback
import app.player2.ResultCallback
import app.player2.VideoBitRateListener
import app.numparse.parseLong
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Construction throws IllegalArgumentException for any deviceType other than 2, 3 or 4. streamMode
 * also decides whether the 3D gesture detector is used and which mode number setDataResource
 * passes to the player.
 */
open class GMonitorPlayer(
    context: Context,
    private val deviceType: Int,
    private val streamMode: Int,
) : BaseMonitorPlayer() {

    /**
     * Holds a GwVideoView for types 2 and 4 or a GwPanoramaVideoView for type 3. It is fixed for
     * the object's lifetime, and getVideoView casts it to GLSurfaceView.
     */
    private val videoView: IVideoView
    private val gwPlayer: GwMonitorPlayer

    /**
     * Filled from the "width" and "height" keys of each received AV header and 0 until one
     * arrives; getFrameRate returns the width and getVideoQuality the height.
     */
    private var videoWidth = 0
    private var videoHeight = 0

    /**
     * Lazy, so VideoSRDelegate is built on first use; release2 calls it unconditionally, which
     * creates it there if nothing used it earlier.
     */
    val talkController by lazy { VideoSRDelegate(gwPlayer, this) }

    /**
     * Copy-on-write lets listeners be added or removed while a player callback is iterating the
     * list.
     */
    private val bitRateListeners: CopyOnWriteArrayList<VideoBitRateListener> =
        CopyOnWriteArrayList<VideoBitRateListener>()
    /**
     * -1 means no bit rate has been reported yet; setBitRateListener only replays values above 0.
     */
    private var videoBitRate = -1

    private val onlineNumberListeners: CopyOnWriteArrayList<NumberChangedListener> =
        CopyOnWriteArrayList<NumberChangedListener>()
    /**
     * -1 means no count has been reported yet; addNumberChangedListener only replays values above
     * 0.
     */
    private var videoOnlineNumber = -1

    /**
     * RGBA clear colour in the 0..1 range; for example 0x2C/255 is about 0.173, and alpha 1 makes
     * it opaque.
     */
    private val bgColors = floatArrayOf(
        0x23.toFloat() / 255,
        0x24.toFloat() / 255,
        0x2C.toFloat() / 255,
        1f
    )

    init {
        videoView = when {
            // Flat view: gestures are forwarded with their MotionEvents, and the 3D detector is on
            // only when deviceType is 4 and streamMode is 1.
            2 == deviceType || 4 == deviceType -> {
                val videoView = GwVideoView(context).apply {
                    updateBGColors(bgColors)
                }
                videoView.setIs3DGestureDetector(4 == deviceType && 1 == streamMode)
                videoView.setSingleTapUpListener {
                    gestureListener?.onSingleClick(
                        it
                    )
                }
                videoView.setOnDoubleClickListener {
                    gestureListener?.onDoubleClick(
                        it
                    )
                }
                // The !! operators throw if the view ever delivers a null event to this listener.
                videoView.setOnSingleMoveListener { e1, e2 ->
                    Logger2.info(TAG, "onSingleMoveClick")
                    gestureListener?.onScroll(
                        e1!!, e2!!
                    )
                }
                videoView.setOnFlingListener { orientation ->
                    Logger2.info(TAG, "onFling orientation:$orientation")
                    gestureListener?.onFling(orientation)
                }
                videoView
            }

            // The panorama view only reports taps, and it passes null instead of the MotionEvent.
            3 == deviceType -> GwPanoramaVideoView(context).apply {
                setClickListenerCallback(object : PanoView.ClickCallback {
                    override fun onSingleTap(e: MotionEvent) {
                        gestureListener?.onSingleClick(null)
                    }

                    override fun onDoubleTap(e: MotionEvent) {
                        gestureListener?.onDoubleClick(null)
                    }
                })
            }

            else -> {
                Logger2.error(TAG, "unknown deviceType:$deviceType")
                throw IllegalArgumentException("GMonitorPlayer unknown deviceType:$deviceType")
            }
        }

        // createPlayer runs inside init, so a subclass override runs before the subclass's own
        // properties are initialised and must not read them.
        gwPlayer = createPlayer(streamMode).apply {
            setAudioSource(PlayerUtils.getAudioRecordType())
            // 视频渲染
            setVideoView(this@GMonitorPlayer.videoView)
        }

        // Runs last so the listeners are attached to a fully configured player.
        initPlayer()
    }

    /**
     * Override point for subclasses that need another GwMonitorPlayer variant; streamMode is
     * ignored here.
     */
    open fun createPlayer(streamMode: Int): GwMonitorPlayer {
        return GwMonitorPlayer()
    }

    fun setCaptureAVHeader(avHeader: AVHeader) {
        Logger2.info(TAG, "setCaptureAVHeader")
        gwPlayer.setCaptureAVHeader(avHeader)
    }

    override fun setDataResource(dataResource: MonitorDataResource) {
        // The builder runs outside the try block, so only failures inside the try reach the catch
        // below.
        val config = PlayerDataConfig.Builder()
            .setDefinition2(mapDefinition(dataResource.monitorDefinition))
            .setDeviceIp2(dataResource.devLocalNetIp)
            .setPassword2(dataResource.password)
            .setFileName2(dataResource.playbackFileName.toByteArray())
            .setFilePts2(dataResource.playbackPos.toInt())
            .setChannelId2(dataResource.channelId)
            .build()
        Logger2.info(TAG, "setPlayerDataResource config:$config")
        try {
            // 初始化播放器
            gwPlayer.setDataResource(
                dataResource.deviceId.parseLong(),
                if (2 == streamMode) {
                    2
                } else if (3 == streamMode) {
                    3
                } else if (4 == streamMode) {
                    0
                } else {
                    1
                },
                config
            )
        } catch (e: NumberFormatException) {
            Logger2.error(TAG, "device id is invalid")
        }
    }

    fun initPlayer() {
        gwPlayer.setPlayerStatusListener(object : IPlayerStatusListener {
            override fun onStatusChange(status: Int) {
                Logger2.info(TAG, "onStatusChange status:$status")
                // monitorStatus is updated before the listener runs, so a listener that reads it
                // sees the new value.
                this@GMonitorPlayer.monitorStatus = PlayerUtils.toMonitorStatusFromCode(status)
                statusListener?.onStatusChange(this@GMonitorPlayer.monitorStatus)
            }
        })
        gwPlayer.setReceiveAVHeaderListener(object : IReceiveAVHeaderListener {
            override fun onReceiveAVHeader(avHeader: AVHeader?) {
                Logger2.info(TAG, "onReceiveAVHeader avHeader:$avHeader")
                // A null header is ignored; missing size keys fall back to 0.
                avHeader?.let {
                    videoWidth = it.getInteger("width", 0)
                    videoHeight = it.getInteger("height", 0)
                    avHeaderListener?.onAvHeader(it)
                }
            }
        })
        gwPlayer.setPlayerErrorListener(object : IPlayerErrorListener {
            override fun onError(errorOption: Int, errorCode: Int) {
                Logger2.error(TAG, "player error errorCode:$errorCode errorOption:$errorOption")
                // The error reaches errorListener about 1000 ms later on the main thread, with the
                // last two PlayerErrorInfo fields fixed at 0.
                MainScope().launch(Dispatchers.IO) {
                    delay(1000)
                    launch(Dispatchers.Main) {
                        errorListener?.onError(PlayerErrorInfo(errorCode, errorOption, 0, 0))
                    }
                }
            }
        })
        gwPlayer.setVideoPtsListener(object : IVideoPtsListener {
            override fun onVideoPts(pts: Long) {
                positionListener?.onPosition(pts)
            }
        })
        gwPlayer.setOnlineNumberChangedListener(object : IOnlineNumberChangedListener {
            override fun onOnlineNumberChanged(onlineNumber: Int) {
                Logger2.info(TAG, "onOnlineNumberChanged: $onlineNumber")
                // Cached so a listener added later is told the current count straight away.
                videoOnlineNumber = onlineNumber
                onlineNumberListeners.forEach {
                    it.onNumberChanged(onlineNumber)
                }
            }
        })
        gwPlayer.setAVBitRateListener(object : IResultListener {
            override fun onResult(code: Int, msg: String) {
                // In this callback the code carries the bit rate and msg is ignored.
                videoBitRate = code
                bitRateListeners.forEach {
                    it.onVideoBitRateChange(code)
                }
            }
        })
    }

    /**
     * Throws ClassCastException if the view in use is not a GLSurfaceView.
     */
    override fun getVideoView(): View {
        return videoView as GLSurfaceView
    }

    /**
     * Always null; the wrapped player is reachable only through this class's methods.
     */
    override val player: IGwPlayer? = null

    override fun setDefinition(definition: Int) {
        Logger2.info(TAG, "setDefinition definition:$definition")
        gwPlayer.changeDefinition(mapDefinition(definition))
    }

    override fun setMute(isMute: Boolean) {
        Logger2.info(TAG, "setMute isMute:$isMute")
        gwPlayer.setMute(isMute)
    }

    /**
     * For panorama views the buffer level also serves as the drawing mode; flat views get only the
     * base behaviour.
     */
    override fun setBufferLevel(level: Int) {
        super.setBufferLevel(level)
        // 绘制模式
        if (videoView is GwPanoramaVideoView) {
            videoView.setShowMode(level)
        }
    }

    override fun reset() {
        super.reset()
        gwPlayer.prepare()
    }

    /**
     * The renderer resumes before the player starts, and the !! throws if the view has no
     * renderer; the result is true whatever the player does.
     */
    override fun startPlay(): Boolean {
        Logger2.info(TAG, "startPlay")
        videoView.videoRender!!.onResume()
        gwPlayer.play()
        return true
    }

    override fun pausePlay() {
        Logger2.info(TAG, "pausePlay")
        videoView.videoRender!!.onPause()
        gwPlayer.pausePlay()
    }

    override fun resumePlay() {
        Logger2.info(TAG, "resumePlay")
        videoView.videoRender!!.onResume()
        gwPlayer.resumePlay()
    }

    override fun stopPlay() {
        Logger2.info(TAG, "stopPlay")
        // The player stops only after the render pause is confirmed, and it stops on the IO
        // dispatcher so that work stays off the calling thread.
        videoView.videoRender!!.onPause(object : IPauseVideoRenderCallback {
            override fun onPauseSuccess() {
                MainScope().launch(Dispatchers.IO) { gwPlayer.stopPlay() }
            }
        })
    }

    override fun release2() {
        Logger2.info(TAG, "releasePlayer")
        // The talk controller is released at once, but clearing the listeners and releasing the
        // player wait for the render pause callback; if that callback never fires, gwPlayer is not
        // released.
        talkController.release()

        videoView.videoRender!!.onPause(object : IPauseVideoRenderCallback {
            override fun onPauseSuccess() {
                Logger2.info(TAG, "releasePlayer onPauseSuccess")
                setStatusListener(null)
                setErrorListener(null)
                setPositionListener(null)
                gwPlayer.release()
            }
        })
    }

    override suspend fun setVideoSREnable(
        scale: Boolean,
        callback: (Boolean, Long) -> Unit
    ): Boolean {
        return talkController.setVideoSREnable(scale, callback)
    }

    override fun startRecord2(
        recordPath: String,
        callback: RecordCallback?
    ) {
        Logger2.info(TAG, "startRecord path:$recordPath")
        // Every recorder event is logged and forwarded; a null callback means the events are only
        // logged.
        gwPlayer.startRecord(
            recordPath, RecordOptions(true), object : IRecordListener {
                override fun onStartRecord() {
                    Logger2.info(TAG, "onStartRecord")
                    callback?.onStartRecord()
                }

                override fun onStopRecord(code: Int, path: String) {
                    Logger2.info(TAG, "onStopRecord code:$code path:$path")
                    callback?.onStopRecord(code, path)
                }

                override fun onRecordTimeUpdate(current: Long, total: Long) {
                    callback?.onRecordTimeUpdate(current, total)
                }

                override fun onRecordError(errorCode: Int) {
                    Logger2.error(TAG, "onRecordError errorCode:$errorCode")
                    callback?.onRecordError(errorCode)
                }
            }
        )
    }

    override fun stopRecord() {
        Logger2.info(TAG, "stopRecord")
        gwPlayer.stopRecord()
    }

    override fun takeSnapshot(picPath: String, callback: ResultCallback) {
        Logger2.info(TAG, "screenShot path:$picPath")
        gwPlayer.screenshot(picPath, object : IResultListener {
            override fun onResult(code: Int, msg: String) {
                Logger2.info(TAG, "screenShot result code:$code msg:$msg")
                // For snapshots, code 0 means success, which differs from the talk calls below
                // where 1 means success.
                if (code == 0) {
                    callback.onSuccess()
                } else {
                    callback.onError(code, msg)
                }
            }
        })
    }

    override fun stopTalk(callback: ResultCallback) {
        Logger2.info(TAG, "stopTalk")
        gwPlayer.stopTalk(object : IResultListener {
            override fun onResult(code: Int, msg: String) {
                // Code 1 is success; any other code goes to onError with the player's message.
                if (1 == code) {
                    callback.onSuccess()
                } else {
                    callback.onError(code, msg)
                }
            }
        })
    }

    override fun startTalk(enable: Boolean, callback: ResultCallback) {
        Logger2.info(TAG, "startTalk")
        // Code 1 is success; enable is not passed to the player.
        gwPlayer.startTalk(object : IResultListener {
            override fun onResult(code: Int, msg: String) {
                if (1 == code) {
                    callback.onSuccess()
                } else {
                    callback.onError(code, msg)
                }
            }
        })
    }

    override fun setDataPath(lastFramePath: String) {
        Logger2.info(TAG, "setLastFramePath path:$lastFramePath")
        // Forwarded to the player as the last-frame path.
        gwPlayer.setLastFramePath(lastFramePath)
    }

    // region monitor

    override fun sendCommand(controlCmd: Int, command: Byte, data: Byte) {
    }

    override fun sendData(dataType: Int, payload: ByteArray?) {
        // Type 4 devices with a payload use hxstPtzControl; every other case sends only dataType
        // and drops any payload.
        if (4 == deviceType && payload != null) {
            gwPlayer.hxstPtzControl(dataType, payload)
        } else {
            gwPlayer.ptzControl(dataType)
        }
    }

    override fun addBitRateListener(listener: VideoBitRateListener): Boolean {
        // add on a list always returns true, so a listener registered twice is notified twice.
        return bitRateListeners.add(listener)
    }

    override fun removeBitRateListener(listener: VideoBitRateListener) {
        bitRateListeners.remove(listener)
    }

    override fun setBitRateListener(listener: VideoBitRateListener) {
        // Like addBitRateListener, but it also replays the last reported rate if one above 0
        // exists, so a new listener need not wait for the next change.
        if (bitRateListeners.add(listener)) {
            if (videoBitRate > 0) {
                listener.onVideoBitRateChange(videoBitRate)
            }
        }
    }

    override fun isConnected(): Boolean {
        return gwPlayer.isConnected()
    }

    override fun isPlaying(): Boolean {
        return gwPlayer.isPlaying()
    }

    override fun getVideoQuality(): Int {
        // Returns the cached frame height, which is 0 before any header.
        return videoHeight
    }

    override fun getFrameRate(): Int {
        // Returns the cached frame width, which is 0 before any header.
        return videoWidth
    }

    override fun removeNumberChangedListener(listener: NumberChangedListener) {
        onlineNumberListeners.remove(listener)
    }

    override fun addNumberChangedListener(listener: NumberChangedListener): Boolean {
        val added = onlineNumberListeners.add(listener)
        // The listener hears the current count immediately, but only after at least one report
        // above 0.
        if (added && videoOnlineNumber > 0) {
            listener.onNumberChanged(videoOnlineNumber)
        }
        return added
    }

    // endregion

    fun mapDefinition(definition: Int): Int {
        // Maps stored definitions to player definitions: 10→6, 11→5, 12→7, anything else →6. For
        // example, setDefinition(11) passes 5 to changeDefinition.
        Logger2.info(TAG, "load sp definition:$definition")
        return when (definition) {
            10 -> {
                6
            }

            11 -> {
                5
            }

            12 -> {
                7
            }

            else -> {
                6
            }
        }
    }

    companion object {
        private const val TAG = "GMonitorPlayer"
    }
}
