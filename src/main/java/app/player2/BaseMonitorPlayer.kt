/*
 * Gives MonitorPlayer implementations a shared base. The listener setters store status, error,
 * position, gesture and AV-header callbacks in properties that subclasses can read and fire, and
 * monitorStatus backs getStatus. Most other interface methods have empty bodies, return false from
 * the add-listener calls, or return -1, so a subclass overrides only what its backend supports. A
 * few flags, the slow tip and the video SR switch, are kept in memory and read back by their
 * getters. Members such as startPlay, stopPlay, takeSnapshot, stopRecord and release2 are left
 * abstract and must come from subclasses.
 */
package app.player2

import android.content.Context
import app.fps.FpsTracker
import com.gw.player.render.GwVideoView
import com.gw.player.tracking.ITrackingObjectData
import com.landalia.api_monitor.constants.MonitorConstants.MonitorStatus
import com.landalia.iotvideo.player.constant.CameraPosition
import com.landalia.iotvideo.player.entity.AvLinkRcvParam
import com.landalia.p2p.videoplayer.player.IPlaybackListener

/**
 * 监控播放器基类，保存回调与播放状态，底层播放能力由子类提供。
 */
abstract class BaseMonitorPlayer : MonitorPlayer {
    /**
     * Starts at IDLE and is what getStatus returns. Assigning it does not notify
     * statusListener, so subclasses must do that themselves.
     */
    var monitorStatus: MonitorStatus = MonitorStatus.IDLE
    /**
     * One tracker is created with each player, and getFpsStat returns this same object every time,
     * so all callers share its state.
     */
    private val fpsStatCollector = FpsTracker()
    /**
     * Starts false and backs isSlowTipShown; only setSlowTipShown changes it.
     */
    private var connectionSlow: Boolean = false
    /**
     * Starts false; persistVideoSrEnable writes it and isVideoSrEnabled returns it, and it lives
     * only as long as this object.
     */
    private var autoRetryEnabled: Boolean = false

    // 播放状态回调
    var statusListener: MonitorStatusListener? = null
        private set

    // 播放错误回调
    var errorListener: PlayerErrorListener? = null
        private set

    var positionListener: PositionListener? = null
        private set

    /**
     * Private setters: every listener changes only through its set method.
     */
    var gestureListener: GestureListener? = null
        private set

    var avHeaderListener: AvHeaderListener? = null
        private set

    /**
     * The callback is not stored, so tracking data reaches a caller only through a subclass that
     * overrides this.
     */
    override fun setTrackingCallback(callback: (ITrackingObjectData) -> Unit) {
    }

    override fun setStatusListener(listener: MonitorStatusListener?) {
        this.statusListener = listener
    }

    override fun setErrorListener(listener: PlayerErrorListener?) {
        this.errorListener = listener
    }

    override fun setAvHeaderListener(listener: AvHeaderListener?) {
        this.avHeaderListener = listener
    }

    override fun setPlaySpeed(speed: Float) {
    }

    /**
     * Returns false and keeps no reference, so the listener gets no onNumberChanged calls unless a
     * subclass overrides this.
     */
    override fun addNumberChangedListener(listener: NumberChangedListener): Boolean = false

    override fun setDisplayMode(mode: Int) {
    }

    override fun addBitRateListener(listener: VideoBitRateListener): Boolean = false

    override fun isVideoSrEnabled(): Boolean = autoRetryEnabled

    override fun setPlaybackListener(listener: IPlaybackListener?) {
    }

    override fun setProgressListener(listener: MonitorPlayer.PlaybackProgressListener) {
    }

    override fun startRecord(path: String, lastTimestamp: Long, callback: ResultCallback) {
    }

    /**
     * Open and empty so subclasses can clear their own state; it is not part of MonitorPlayer, so
     * callers need a BaseMonitorPlayer reference to reach it.
     */
    open fun reset() {
    }

    override fun startPlayback(fileName: String, startTime: Long, endTime: Long, position: Long) {
    }

    override fun removeNumberChangedListener(listener: NumberChangedListener) {
    }

    override fun setAvLinkCallback(callback: (AvLinkRcvParam) -> Unit) {
    }

    override fun sendData(channel: Int, payload: ByteArray?) {
    }

    override fun getStatus(): MonitorStatus = monitorStatus

    override fun attachRenderView(videoView: GwVideoView) {
    }

    override fun setVideoSize(width: Int, height: Int) {
    }

    override fun sendAudio(channel: Byte, payload: ByteArray?) {
    }

    override fun persistVideoSrEnable(enable: Boolean) {
        // Updates only the in-memory flag; no storage call is made here.
        autoRetryEnabled = enable
    }

    override fun closeCamera() {
    }

    override fun detachRenderView(videoView: GwVideoView) {
    }

    override fun sendFrame(
        channel: Byte,
        payload: ByteArray?,
        callback: ((Int, ByteArray, Long) -> Unit)?
    ) {
    }

    override fun setWaterMarkFiles(fileMap: Map<Long, String>) {
    }

    override fun addWaterMark(
        data: Map<Long, String>,
        waterMaskPath: String,
        callback: ((Int, String) -> Unit)?
    ): Boolean = false

    /**
     * Like startRecord, saveFiles and startPreview, this empty body never calls the
     * ResultCallback, so a subclass that supports the action must call it itself.
     */
    override fun seekToTime(speed: Float, time: Long, callback: ResultCallback) {
    }

    /**
     * Returns -1 here, as getVideoQuality, getPlayState and getStreamState do, so a negative value
     * means a subclass has not supplied a real figure.
     */
    override fun getFrameRate(): Int = -1

    override fun isMute(): Boolean = false

    override fun isRecording(): Boolean = false

    override fun setBitRateListener(listener: VideoBitRateListener) {
    }

    override fun setResultCallback(callback: ResultCallback) {
    }

    override fun getFpsStat(): FpsTracker = fpsStatCollector

    override fun setTimeRange(minMs: Long, maxMs: Long, curMs: Long) {
    }

    override fun startRecord2(path: String, callback: RecordCallback?) {
    }

    override fun setStreamType(streamType: Int) {
    }

    override fun isOpened(): Boolean = false

    override fun startPreview(
        context: Context,
        textureView: GwVideoView,
        cameraPosition: CameraPosition,
        callback: ResultCallback
    ) {
    }

    override fun saveFiles(fileMap: Map<Long, String>, waterMaskPath: String, callback: ResultCallback) {
    }

    override fun setVideoView2(videoView: GwVideoView) {
    }

    /**
     * Returns 0.0f, not -1 like the other numeric getters here.
     */
    override fun getVolume(): Float = 0.0f

    override fun setSoundEnabled(enabled: Boolean, callback: ResultCallback) {
    }

    override fun setDataPath(path: String) {
    }

    override fun pausePlay() {
    }

    override fun setConnectCallback(type: Int, callback: ((Boolean) -> Unit)?) {
    }

    override fun setTimeCallback(callback: (time: Long) -> Unit) {
    }

    override fun resumePlay() {
    }

    override fun isSlowTipShown(): Boolean = connectionSlow

    override fun stopPreview() {
    }

    override fun switchCamera(context: Context) {
    }

    override fun setPlayPath(path: String) {
    }

    override fun setPositionListener(listener: PositionListener?) {
        positionListener = listener
    }

    override fun setSlowTipShown(value: Boolean) {
        connectionSlow = value
    }

    override fun getVideoQuality(): Int = -1

    override fun getPlayState(): Int = -1

    override fun getStreamState(): Int = -1

    override fun startTalk(enable: Boolean, callback: ResultCallback) {
    }

    override fun stopTalk(callback: ResultCallback) {
    }

    override fun setContinue() {
    }

    override fun setGestureListener(listener: GestureListener?) {
        gestureListener = listener
    }
}
