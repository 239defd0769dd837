/*
 * Wraps a native player object behind IVideoPlayer. It forwards commands to that native object and
 * routes the native callbacks back to app listeners on the main thread. Playback commands run on a
 * single task thread, and each new command drops any queued one. videoSRLifecycleLock guards the
 * released flag together with the super-resolution setup, frame-draw checks and generation checks,
 * so stale frames and results are dropped. initPlayer must run before any native call; it runs
 * from init only when the SDK is initialized. release is one-shot and ends with native teardown on
 * the task thread.
 */
package com.landalia.p2p.videoplayer.player

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import com.landalia.p2p.entity.PlayerDataConfig
import com.landalia.p2p.utils.FileUtils2
import com.landalia.p2p.utils.LogUtils2
import com.landalia.p2p.utils.ThreadUtils
import com.landalia.p2p.videoplayer.codec.AVData
import com.landalia.p2p.videoplayer.codec.AVHeader
import com.landalia.p2p.videoplayer.codec.FrameDrawCallback
import com.landalia.p2p.videoplayer.codec.IAudioDecoder
import com.landalia.p2p.videoplayer.codec.IAudioEncoder
import com.landalia.p2p.videoplayer.codec.IVideoDecoder
import com.landalia.p2p.videoplayer.codec.IVideoEncoder
import com.landalia.p2p.videoplayer.codec.RecordingEncoder
import com.landalia.p2p.videoplayer.render.GLRenderer
import com.landalia.p2p.videoplayer.render.IAudioRender
import com.landalia.p2p.videoplayer.render.IVideoRender
import com.landalia.p2p.videoplayer.render.PanoramaRender
import app.videosdk.VideoSdkManager
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.IdentityHashMap
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong

/*
 * 播放器实现类，包含内部信息维护
* */
open class GwVideoPlayer : IVideoPlayer {
    companion object {
        private const val TAG = "GwVideoPlayer"

        /**
         * Maps each super-resolution processor to the player that holds it, compared by identity,
         * so one processor object cannot be registered to two players at once. It is shared by all
         * players and guarded by synchronizing on the map itself.
         */
        private val srProcessorOwners = IdentityHashMap<IVideoSRProcessor, GwVideoPlayer>()
    }

    private var mAudioRender: IAudioRender? = null
    private var mAVBitRateListener: IResultListener? = null
    /**
     * Subscription of the one-second bit-rate poll. Null means no poll is running;
     * setAVBitRateListener creates it and stopPlay disposes it.
     */
    private var mAVBitRateObservable: Disposable? = null

    var mAVHeader: AVHeader? = null
    var mReceiveAVHeaderListener: IReceiveAVHeaderListener? = null

    internal var mErrorCode = 0
    internal var mErrorListener: IPlayerErrorListener? = null

    private var mIsInit = false
    /**
     * Volatile so that frame callbacks can read it without the lock. It is only set to true under
     * videoSRLifecycleLock, in release.
     */
    @Volatile
    internal var mIsReleased = false
    /**
     * A nonzero recordingRequest means a recording request is still outstanding.
     */
    private val mIsRecording: Boolean
        get() = recordingRequest.get() != 0L

    /**
     * Last status reported by native, written on the native callback thread. isConnected and
     * isPlaying read it.
     */
    var mPlayerStatus = 0
    internal var mStatusListener: IPlayerStatusListener? = null
    internal var mVideoPtsListener: IVideoPtsListener? = null
    internal var mVideoRender: IVideoRender? = null
    private var mVideoSRProcessor: IVideoSRProcessor? = null

    /*
    * jni代理类
    * */
    internal lateinit var native: GwVideoPlayerNative
    private var taskHandler: Handler? = null
    /**
     * recordingSequence hands out a fresh id for each startRecord. Callbacks clear
     * recordingRequest only with compareAndSet(id, 0), so a late callback cannot clear a newer
     * request. For example, request 3 stops, request 4 starts, and then the late stop for 3 tries
     * compareAndSet(3, 0); it fails because the value is 4.
     */
    private val recordingSequence = AtomicLong()
    private val recordingRequest = AtomicLong()
    /**
     * Started once in initPlayer and quit with quitSafely at the end of the release cleanup.
     */
    private var taskThread = HandlerThread("GwVideoPlayer-TaskThread")
    /**
     * Serializes release against super-resolution setup, frame-draw checks and generation checks.
     * Once release has taken it and set the flag, none of these paths reach native again.
     */
    internal val videoSRLifecycleLock = Any()
    private val videoSRMainHandler = Handler(Looper.getMainLooper())
    private val videoSRResults: VideoSRResultDispatcher

    private val videoSRStatistics: VideoSRStatisticsDispatcher

    /**
     * Each dispatcher gets a way to post work and a generation predicate. The predicate is
     * evaluated under the lock and is false after release or when native says the generation is no
     * longer current, so results from an older playback generation are dropped.
     */
    init {
        videoSRResults = VideoSRResultDispatcher(
            { action -> videoSRMainHandler.post { action() } },
            { generation ->
                synchronized(videoSRLifecycleLock) {
                    !mIsReleased && native.nativeIsVideoSRGenerationCurrent(generation)
                }
            }
        )
        // Unlike the result dispatcher, which uses its own main-thread Handler, statistics go
        // through ThreadUtils.runOnMainThread tagged with this player.
        videoSRStatistics = VideoSRStatisticsDispatcher(
            { action -> ThreadUtils.runOnMainThread(this@GwVideoPlayer) { action() } },
            { generation ->
                synchronized(videoSRLifecycleLock) {
                    !mIsReleased && native.nativeIsVideoSRGenerationCurrent(generation)
                }
            }
        )
        LogUtils2.logError(TAG, "init")
        // When the SDK is not initialized, initPlayer is skipped, so native stays unset and
        // mIsInit stays false.
        if (!VideoSdkManager.isInitialized()) {
            LogUtils2.logDebug(TAG, "sdk uninitialized")
        } else {
            initPlayer()
        }
    }

    /**
     * The listener is replaced only when registerListener is true, and disabling installs a null
     * listener and clears pending results. Enabling is refused with reject(2) before init, after
     * release, or on a PanoramaRender, and a native refusal gives reject(8). Because && binds
     * tighter than ||, disabling on a PanoramaRender still reaches native.
     */
    private fun applyVideoSREnable(enabled: Boolean, listener: IVideoSRListener?, registerListener: Boolean): Boolean {
        synchronized(videoSRLifecycleLock) {
            if (registerListener) {
                videoSRResults.listen(if (enabled) listener else null)
            }
            if (!enabled) {
                videoSRResults.clear()
            }
            if (!mIsInit || mIsReleased || mVideoRender is PanoramaRender && enabled) {
                if (enabled) {
                    videoSRResults.reject(2)
                }
                return false
            }

            val applied = native.nativeSetVideoSREnable(enabled)
            if (!applied && enabled) videoSRResults.reject(8)
            return applied
        }
    }

    /**
     * Removes every queued task before posting, so only the latest command waits. For example, if
     * prepare and then play are posted while the thread is busy, prepare may be dropped unrun.
     * Nothing is posted after release.
     */
    private fun <T> runOnTaskThread(o: T, block: (T) -> Unit) {
        synchronized(videoSRLifecycleLock) {
            if (!mIsReleased) {
                taskHandler?.removeCallbacksAndMessages(null)
                taskHandler?.post { block(o) }
            }
        }
    }

    /**
     * Any running recording is stopped first. The definition change itself runs on the caller's
     * thread, not the task thread.
     */
    override fun changeDefinition(definition: Int): Boolean {
        LogUtils2.logError(TAG, "changeDefinition definition:$definition, isRecording:$mIsRecording")
        if (mIsRecording) {
            this.stopRecord()
        }
        return native.nativeChangeDefinition(definition)
    }

    /**
     * The thread must be started before its looper is read. Native is created and initialized
     * before any listener is set. mIsInit becomes true only at the end, so the super-resolution
     * setters ignore calls until every native listener is installed.
     */
    override fun initPlayer() {
        taskThread.start()
        taskHandler = Handler(taskThread.looper)
        native = GwVideoPlayerNative()
        native.nativeInit()
        native.nativeSetVideoSRStatusListener(NativeVideoSRStatisticsListener(videoSRStatistics, videoSRResults))
        native.nativeSetVideoSRResultListener(NativeVideoSRResultListener(videoSRResults))
        native.nativeSetStatusListener(object : IPlayerStatusListener {
            override fun onStatusChange(status: Int) {
                LogUtils2.logError(TAG, "IPlayerStatusListener onStatusChange : $status")
                mPlayerStatus = status

                // Status 5, the value isPlaying treats as playing, resumes a GLRenderer. The app
                // listener is then notified on the main thread.
                if (status == 5 &&
                    mVideoRender is GLRenderer
                ) {
                    mVideoRender?.onResume()
                }

                ThreadUtils.runOnMainThread(this) {
                    mStatusListener?.onStatusChange(status)
                }
            }
        })

        native.nativeSetErrorListener(object : IPlayerErrorListener {
            override fun onError(errorOption: Int, errorCode: Int) {
                LogUtils2.logDebug(TAG, "onError errorOption:$errorOption errorCode:$errorCode")
                mErrorCode = errorCode
                ThreadUtils.runOnMainThread(this) {
                    mErrorListener?.onError(errorOption, errorCode)
                }
            }
        })

        LogUtils2.logError(TAG, "nativeSetAVHeaderListener1")
        native.nativeSetAVHeaderListener(object : IReceiveAVHeaderListener {
            override fun onReceiveAVHeader(header: AVHeader?) {
                LogUtils2.logError(TAG, "onReceiveAVHeader $header")
                // The header is cached before the main-thread notice, so mAVHeader is already set
                // when the listener runs.
                mAVHeader = header
                ThreadUtils.runOnMainThread(this) {
                    mReceiveAVHeaderListener?.onReceiveAVHeader(header)
                }
            }
        })

        // Native always calls this proxy, which forwards to whatever mVideoRender is at call time.
        // That lets setVideoRender swap renders without registering with native again.
        native.nativeSetVideoRender(object : IVideoRender {
            override fun onFrameStart(timestamp: Long) {
                LogUtils2.logError(TAG, "onFrameStart")
                mVideoRender?.onFrameStart(timestamp)
            }

            override fun onFrameUpdate(data: AVData) {
                if (mIsReleased) return
                // The callback is bound to this frame's generation. drawIfCurrent runs the draw
                // only if native accepts the begin for that generation, and it always pairs that
                // with nativeEndFrameDraw, even if draw throws. The lock keeps release from
                // interleaving with a draw.
                data.drawCallback = object : FrameDrawCallback {
                    override fun drawIfCurrent(draw: Runnable): Boolean = synchronized(videoSRLifecycleLock) {
                        if (mIsReleased || !native.nativeBeginFrameDraw(data.generation)) return false
                        try {
                            draw.run()
                            return true
                        } finally {
                            native.nativeEndFrameDraw()
                        }
                    }

                    override fun isCurrent(): Boolean = synchronized(videoSRLifecycleLock) {
                        !mIsReleased && native.nativeIsFrameCurrent(data.generation)
                    }

                    override fun onDrawn(): Boolean = synchronized(videoSRLifecycleLock) {
                        !mIsReleased && native.nativeOnFrameDrawn(data)
                    }
                }

                // Stale frames never reach the render. The pts is reported only if the frame is
                // still current when the main-thread task runs.
                if (data.drawCallback?.isCurrent() != true) return

                mVideoRender?.onFrameUpdate(data)
                ThreadUtils.runOnMainThread(this) {
                    if (data.drawCallback?.isCurrent() == true) mVideoPtsListener?.onVideoPts(data.pts)
                }
            }

            override fun onInit(header: AVHeader) {
                LogUtils2.logError(TAG, "IVideoRender onInit")
                mVideoRender?.onInit(header)
            }

            override fun onRelease() {
                LogUtils2.logError(TAG, "IVideoRender onRelease")
                mVideoRender?.onRelease()
            }

            override fun onResume() {
                LogUtils2.logError(TAG, "onResume")
                mVideoRender?.onResume()
            }

            override fun onPause() {
                LogUtils2.logError(TAG, "onPause")
                mVideoRender?.onPause()
            }
        })

        // Forwards to whatever mAudioRender is at call time, so setAudioRender only needs to store
        // the field.
        native.nativeSetAudioRender(object : IAudioRender {
            override fun onFrameUpdate(data: AVData?) {
                mAudioRender?.onFrameUpdate(data)
            }

            override fun onInit(header: AVHeader?) {
                LogUtils2.logError(TAG, "IAudioRender onInit")
                mAudioRender?.onInit(header)
            }

            override fun onRelease() {
                LogUtils2.logError(TAG, "IAudioRender onRelease")
                mAudioRender?.onRelease()
            }

            override fun setPlayerVolume(volume: Float) {
                LogUtils2.logError(TAG, "setPlayerVolume volume:$volume")
                mAudioRender?.setPlayerVolume(volume)
            }
        })
        mIsInit = true
    }


    /**
     * Connected means status 2, 3, 4, 5, 6 or 8; any other value, such as 0 or 7, returns false.
     */
    override fun isConnected(): Boolean {
        return mPlayerStatus == 2
                || mPlayerStatus == 3
                || mPlayerStatus == 4
                || mPlayerStatus == 5
                || mPlayerStatus == 6
                || mPlayerStatus == 8
    }

    override fun isMute(): Boolean {
        return native.nativeIsMute()
    }

    override fun isPlaying(): Boolean {
        return 5 == mPlayerStatus
    }

    /**
     * Queued on the task thread; it replaces any command still waiting there.
     */
    override fun pausePlay() {
        LogUtils2.logError(TAG, "pausePlay")
        runOnTaskThread(this) { it.native.nativePausePlay() }
    }

    override fun play() {
        LogUtils2.logError(TAG, "play")
        runOnTaskThread(this) { it.native.nativePlay() }
    }

    override fun prepare() {
        LogUtils2.logError(TAG, "prepare")
        runOnTaskThread(this) { it.native.nativePrepare() }
    }

    /**
     * A second call returns at once. The flag is set before stopPlay, so stopPlay's
     * runOnTaskThread is skipped and only stops recording and the poll; the native stop happens in
     * the cleanup.
     */
    override fun release() {
        LogUtils2.logError(TAG, "release")
        synchronized(videoSRLifecycleLock) {
            if (mIsReleased) {
                return
            }
            mIsReleased = true
            mIsInit = false
            videoSRResults.clear()
        }

        stopPlay()
        mErrorListener = null
        mStatusListener = null
        mReceiveAVHeaderListener = null
        mAVBitRateListener = null
        mVideoPtsListener = null
        mVideoRender?.onRelease()
        mVideoRender = null
        mAudioRender = null
        mAVHeader = null
        videoSRStatistics.slowListener = null
        videoSRStatistics.statisticsListener = null

        // nativeRelease runs even if nativeStopPlay throws. Processor ownership is dropped only if
        // this player still owns it, and the thread quits last.
        val cleanup = Runnable {
            try {
                if (::native.isInitialized) {
                    try {
                        native.nativeStopPlay()
                    } finally {
                        native.nativeRelease()
                    }
                }
            } finally {
                synchronized(srProcessorOwners) {
                    mVideoSRProcessor?.let { processor ->
                        if (srProcessorOwners[processor] === this) srProcessorOwners.remove(processor)
                    }
                    mVideoSRProcessor = null
                }
                taskThread.quitSafely()
            }
        }
        // The queue is cleared so the cleanup runs next. If the post fails, for instance with no
        // handler, the cleanup runs inline on the caller's thread.
        taskHandler?.removeCallbacksAndMessages(null)
        if (taskHandler?.post(cleanup) != true) cleanup.run()
    }

    override fun resumePlay() {
        LogUtils2.logError(TAG, "resumePlay")
        runOnTaskThread(this) { it.native.nativeResumePlay() }
    }

    /**
     * The action runs on the main thread while the lock is held, only if the player is not
     * released and the generation is current. It therefore never overlaps release or frame-draw
     * checks.
     */
    fun runForPlaybackGeneration(generation: Long, action: () -> Unit) {
        ThreadUtils.runOnMainThread(this) {
            synchronized(videoSRLifecycleLock) {
                if (!mIsReleased && native.nativeIsVideoSRGenerationCurrent(generation)) action()
            }
        }
    }

    /**
     * Reports 2001 with an empty message when not playing, and 2000 with the path when the file
     * cannot be created. The native result is posted to the main thread and dropped if the player
     * was released by then.
     */
    override fun screenshot(path: String, listener: IResultListener) {
        LogUtils2.logError(TAG, "screenshot path:$path")
        if (!isPlaying()) {
            listener.onResult(2001, "")
            return
        }

        if (!FileUtils2.checkAndCreateFile(path)) {
            listener.onResult(2000, path)
            LogUtils2.logDebug(TAG, "snapShot error, file path is invalid, path:$path")
            return
        }

        native.nativeScreenshot(path, object : IResultListener {
            override fun onResult(code: Int, msg: String) {
                LogUtils2.logError(TAG, "screenshot result:$code,path:$msg")
                ThreadUtils.runOnMainThread(this@GwVideoPlayer) {
                    if (!mIsReleased) {
                        listener.onResult(code, msg)
                    }
                }
            }
        })
    }

    /**
     * The first call starts a poll that reads native bytes per second every second on the io
     * scheduler and delivers on the main thread. Later calls only swap the listener. After
     * stopPlay disposes the poll, the next call starts it again.
     */
    override fun setAVBitRateListener(listener: IResultListener) {
        mAVBitRateListener = listener
        if (mAVBitRateObservable == null) {
            mAVBitRateObservable = Observable.interval(1, TimeUnit.SECONDS).subscribeOn(Schedulers.io())
                .map { native.nativeGetAvBytesPerSec() }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { integer -> mAVBitRateListener?.onResult(integer, "") }
        }
    }

    override fun setAudioDecoder(decoder: IAudioDecoder?) {
        LogUtils2.logError(TAG, "setAudioDecoder")
        native.nativeSetAudioDecoder(decoder)
    }

    override fun setAudioEncoder(encoder: IAudioEncoder?) {
        LogUtils2.logError(TAG, "setAudioEncoder")
        native.nativeSetAudioEncoder(encoder)
    }

    override fun setAudioRender(audioRender: IAudioRender?) {
        LogUtils2.logError(TAG, "setAudioRender")
        mAudioRender = audioRender
    }

    override fun setDataResource(id: Long, callType: Int, config: PlayerDataConfig) {
        LogUtils2.logError(TAG, "setDataResource id:$id callType:$callType config:$config")
        native.nativeSetDataResource(id, callType, config)
    }

    override fun setMute(mute: Boolean) {
        LogUtils2.logError(TAG, "setMute mute:$mute")
        native.nativeSetMute(mute)
    }

    override fun setOnlineNumberChangedListener(listener: IOnlineNumberChangedListener?) {
        native.nativeSetOnlineNumberChangedListener(listener)
    }


    override fun setPlayerErrorListener(errorListener: IPlayerErrorListener?) {
        mErrorListener = errorListener
    }

    override fun setPlayerStatusListener(statusListener: IPlayerStatusListener?) {
        mStatusListener = statusListener
    }


    override fun setReceiveAVHeaderListener(avHeaderListener: IReceiveAVHeaderListener?) {
        mReceiveAVHeaderListener = avHeaderListener
    }

    override fun setVideoDecoder(decoder: IVideoDecoder?) {
        LogUtils2.logError(TAG, "setVideoDecoder")
        native.nativeSetVideoDecoder(decoder)
    }

    override fun setVideoEncoder(encoder: IVideoEncoder?) {
        LogUtils2.logError(TAG, "setVideoEncoder")
        native.nativeSetVideoEncoder(encoder)
    }

    override fun setVideoPtsListener(listener: IVideoPtsListener?) {
        mVideoPtsListener = listener
    }

    /**
     * Ignored after release. A PanoramaRender turns super-resolution off in native, and draw
     * acknowledgement is enabled only for a GLRenderer. The previous render is not released here.
     */
    override fun setVideoRender(videoRender: IVideoRender?) {
        LogUtils2.logError(TAG, "setVideoRender")
        synchronized(videoSRLifecycleLock) {
            if (mIsReleased) {
                return
            }
            if (videoRender is PanoramaRender) {
                native.nativeSetVideoSREnable(false)
            }
            mVideoRender = videoRender
            native.nativeSetDrawAcknowledgement(videoRender is GLRenderer)
        }
    }

    override fun setVideoSREnable(enabled: Boolean): Boolean = applyVideoSREnable(enabled, null, false)

    /**
     * The locks are taken in this order: lifecycle lock, then the owner map. A processor owned by
     * another player is rejected. The old processor's ownership is dropped unless it is the same
     * object. Native receives the processor wrapped in SerialVideoSRProcessor, or null to clear
     * it.
     */
    override fun setVideoSRProcessor(processor: IVideoSRProcessor?) {
        synchronized(videoSRLifecycleLock) {
            if (!mIsInit || mIsReleased) return
            synchronized(srProcessorOwners) {
                if (processor != null) {
                    val owner = srProcessorOwners[processor]
                    if (owner != null && owner !== this) {
                        LogUtils2.logDebug(TAG, "setVideoSRProcessor rejected: processor already belongs to another player")
                        return
                    }
                }
                mVideoSRProcessor?.let {
                    if (it !== processor && srProcessorOwners[it] === this) srProcessorOwners.remove(it)
                }
                if (processor != null) srProcessorOwners[processor] = this
                mVideoSRProcessor = processor
            }
            native.nativeSetVideoSRProcessor(processor?.let(::SerialVideoSRProcessor))
        }
    }

    /**
     * Ignored before init and after release; release also clears this listener.
     */
    override fun setVideoSRStatisticsListener(listener: IVideoSRStatisticsListener?) {
        synchronized(videoSRLifecycleLock) {
            if (!mIsInit || mIsReleased) return
            videoSRStatistics.statisticsListener = listener
        }
    }

    override fun setVideoSRStatusListener(listener: IVideoSRStatusListener?) {
        synchronized(videoSRLifecycleLock) {
            if (!mIsInit || mIsReleased) return
            videoSRStatistics.slowListener = listener
        }
    }

    /**
     * Both renders are taken from the view; setVideoRender's release and panorama rules still
     * apply.
     */
    override fun setVideoView(videoView: IVideoView) {
        LogUtils2.logError(TAG, "setVideoView")
        setVideoRender(videoView.videoRender)
        setAudioRender(videoView.audioRender)
    }

    /**
     * Uses default RecordOptions.
     */
    override fun startRecord(path: String, listener: IRecordListener) = startRecord(path, RecordOptions(), listener)

    /**
     * Stops recording and disposes the bit-rate poll on the caller's thread. The native stop is
     * queued and replaces any waiting command.
     */
    override fun stopPlay() {
        LogUtils2.logError(TAG, "stopPlay")
        if (mIsRecording) stopRecord()
        mAVBitRateObservable?.let { if (!it.isDisposed()) it.dispose(); mAVBitRateObservable = null }
        runOnTaskThread(this) { it.native.nativeStopPlay() }
    }

    /**
     * recordingRequest is not cleared here; it clears only when a native stop or error callback
     * arrives for the current id.
     */
    override fun stopRecord() {
        LogUtils2.logError(TAG, "stopRecord")
        native.nativeStopRecord()
    }

    override fun setVideoSREnable(enabled: Boolean, listener: IVideoSRListener?): Boolean =
        applyVideoSREnable(enabled, listener, true)

    /**
     * Checks run in order: not playing gives 2001, already recording gives 2002, and a bad path
     * gives 2000. The mIsRecording check is a fast path; the compareAndSet below is the real guard
     * against two concurrent callers.
     */
    override fun startRecord(path: String, options: RecordOptions, listener: IRecordListener) {
        if (!isPlaying()) {
            LogUtils2.logDebug(TAG, "startRecord player not playing")
            listener.onRecordError(2001)
            return
        }
        if (mIsRecording) {
            LogUtils2.logDebug(TAG, "player is recording")
            listener.onRecordError(2002)
            return
        }
        if (!FileUtils2.checkAndCreateFile(path)) {
            listener.onRecordError(2000)
            LogUtils2.logDebug(TAG, "startRecord error, file path is invalid, path:$path")
            return
        }
        LogUtils2.logError(TAG, "startRecord path:$path")
        val id = recordingSequence.incrementAndGet()
        // Two threads may take ids 5 and 6, but only the one whose compareAndSet from 0 succeeds
        // goes on; the other gets 2002.
        if (!recordingRequest.compareAndSet(0L, id)) {
            listener.onRecordError(2002)
            return
        }
        // Every callback is forwarded on the main thread. The error and stop callbacks clear the
        // request only while it still holds this id.
        val accepted = native.nativeStartRecordConfigured(path, options.reencode, options.failureThreshold, RecordingEncoder(), object : IRecordListener {
            override fun onStartRecord() {
                LogUtils2.logError(TAG, "onStartRecord")
                ThreadUtils.runOnMainThread(this@GwVideoPlayer) { listener.onStartRecord() }
            }

            override fun onStartRecord(mode: Int) {
                ThreadUtils.runOnMainThread(this@GwVideoPlayer) { listener.onStartRecord(mode) }
            }

            override fun onRecordTimeUpdate(videoTime: Long, audioTime: Long) {
                LogUtils2.logInfo(TAG, "onRecordTimeUpdate videoTime:$videoTime audioTime:$audioTime")
                ThreadUtils.runOnMainThread(this@GwVideoPlayer) { listener.onRecordTimeUpdate(videoTime, audioTime) }
            }

            override fun onRecordTimeUpdate(videoTime: Long, audioTime: Long, mode: Int) {
                ThreadUtils.runOnMainThread(this@GwVideoPlayer) { listener.onRecordTimeUpdate(videoTime, audioTime, mode) }
            }

            override fun onRecordError(errorCode: Int) {
                LogUtils2.logDebug(TAG, "onRecordError errorCode:$errorCode")
                recordingRequest.compareAndSet(id, 0L)
                ThreadUtils.runOnMainThread(this@GwVideoPlayer) { listener.onRecordError(errorCode) }
            }

            override fun onRecordError(errorCode: Int, mode: Int) {
                recordingRequest.compareAndSet(id, 0L)
                ThreadUtils.runOnMainThread(this@GwVideoPlayer) { listener.onRecordError(errorCode, mode) }
            }

            override fun onStopRecord(code: Int, path: String) {
                LogUtils2.logError(TAG, "onStopRecord code:$code path:$path")
                recordingRequest.compareAndSet(id, 0L)
                ThreadUtils.runOnMainThread(this@GwVideoPlayer) { listener.onStopRecord(code, path) }
            }

            override fun onStopRecord(code: Int, path: String, mode: Int) {
                recordingRequest.compareAndSet(id, 0L)
                ThreadUtils.runOnMainThread(this@GwVideoPlayer) { listener.onStopRecord(code, path, mode) }
            }
        })
        // When native refuses, the request is cleared so a later startRecord can proceed. This
        // method itself reports nothing to the listener in that case.
        if (!accepted) recordingRequest.compareAndSet(id, 0L)
    }
}
