/*
 * Adds two-way talk, PTZ commands and capture settings to the video player. Microphone audio flows
 * from an IAudioCapture into mAVSender. An optional filter may rewrite the audio in place before
 * it is handed to native code, and video from a subclass's capture takes the same sender. The
 * header that native code delivers after playback starts is stored, and it can trigger one-time
 * echo-cancellation setup on a background thread. setAecSwitch must run before that header arrives
 * for setup to happen, and setAudioSource must run before the first startTalk. mIsTalking gates
 * start and stop, stopPlay ends an active talk first, and release drops all capture state.
 */
package com.landalia.p2p.videoplayer.player

import android.content.Context
import android.media.MediaRecorder
import com.landalia.p2p.utils.AudioHeaderUtils
import com.landalia.p2p.utils.FileUtils2
import com.landalia.p2p.utils.LogUtils2
import com.landalia.p2p.utils.ThreadUtils.runOnMainThread
import com.landalia.p2p.utils.ThreadUtils.runOnSubThread
import com.landalia.p2p.videoplayer.capture.AudioCapture
import com.landalia.p2p.videoplayer.capture.IAVSender
import com.landalia.p2p.videoplayer.capture.IAudioCapture
import com.landalia.p2p.videoplayer.capture.IAudioCaptureFilter
import com.landalia.p2p.videoplayer.codec.AVData
import com.landalia.p2p.videoplayer.codec.AVHeader
import com.tencent.txtraevoip.AECManager
import com.landalia.p2p.videoplayer.webrtc.WebRtcAgcControl

/**
 * 对讲播放器，支持双向对讲
 */
open class GwMonitorPlayer : GwVideoPlayer() {

    private var mAudioCapture: IAudioCapture? = null
    private var mAudioCaptureFilter: IAudioCaptureFilter? = null

    private var mIsTalking = false
    private var mUseAEC = false
    private var mAVCaptureHeader: AVHeader? = null
    private var mAudioSource = MediaRecorder.AudioSource.VOICE_COMMUNICATION
    /**
     * Public so subclasses can register it with their own capture objects; both audio and video
     * leave through this one sender.
     */
    var mAVSender: IAVSender = object : IAVSender {

        // Falls back to a fresh copy of the last received header, or to an empty AVHeader when
        // none has arrived yet.
        override fun getCaptureAVHeader(): AVHeader {
            return mAVCaptureHeader ?: AVHeader().apply {
                mAVHeader?.let { copy(it) }
            }
        }

        override fun sendAudioData(data: AVData) {
            if (data.data != null) {
                data.data?.let { byteBuffer ->
                    val audioCaptureFilter = mAudioCaptureFilter
                    if (audioCaptureFilter != null) {
                        // Reads data.size bytes from the buffer's current position, filters them,
                        // then writes the result back from position 0. For example, 2048 input
                        // bytes filtered to 1024 leave size at 1024, so native code sends only the
                        // rewritten prefix.
                        val sourceBytes = ByteArray(data.size)
                        byteBuffer.get(sourceBytes, 0, data.size)
                        val processedBytes = audioCaptureFilter.audioFilter(sourceBytes)
                        // A null or empty filter result drops the frame: nothing is sent for it.
                        if (processedBytes == null || processedBytes.isEmpty()) {
                            LogUtils2.logDebug(TAG, "sendAudioData failure:filter failure")
                            return
                        }
                        // Position is reset both before and after the put, so the native side
                        // reads the processed bytes from the start.
                        byteBuffer.position(0)
                        byteBuffer.put(processedBytes)
                        byteBuffer.position(0)
                        data.size = processedBytes.size
                    }
                    native.nativeSendAudioData(data)
                } ?: LogUtils2.logDebug(TAG, "sendAudioData data was null")
            }
        }

        override fun sendVideoData(data: AVData) {
            native.nativeSendVideoData(data)
        }
    }

    override fun initPlayer() {
        super.initPlayer()
        LogUtils2.logError(TAG, "nativeSetAVHeaderListener2")
        // Registered during init so the received header is captured before any talk starts.
        native.nativeSetAVHeaderListener(object : IReceiveAVHeaderListener {
            override fun onReceiveAVHeader(avHeader: AVHeader?) {
                LogUtils2.logError(TAG, "onReceiveAVHeader $avHeader")
                mAVHeader = avHeader
                mReceiveAVHeaderListener?.onReceiveAVHeader(avHeader)
                // Setup runs only when the switch is on and AEC is not yet initialised, so later
                // headers do not re-run it.
                if (mUseAEC && !AECManager.getInstance().hasInitAEC()) {
                    LogUtils2.logError(TAG, "init aec")
                    if (mAVCaptureHeader == null) {
                        // With no capture header set, AEC is sized from the received header. A
                        // copy of that header then becomes the capture header.
                        mAVCaptureHeader = AVHeader().apply { mAVHeader?.let { copy(it) } }
                    }
                    // Sample rate, channel count and bytes per sample are read from
                    // mAVCaptureHeader when the background task runs.
                    runOnSubThread {
                        AECManager.getInstance().initAEC(
                            AudioHeaderUtils.sampleRate(
                                mAVCaptureHeader
                            ),
                            AudioHeaderUtils.channelCount(mAVCaptureHeader),
                            AudioHeaderUtils.bytesPerSample(mAVCaptureHeader)
                        )

                    }
                }
            }
        })
    }

    /**
     * 向设备发送云台转动的指令
     * @param direction：转动方向标识
     */
    fun ptzControl(direction: Int): Boolean {
        LogUtils2.logError(TAG, "ptzControl direction:$direction")
        return native.nativePtzControl(direction)
    }

    /**
     * 向设备发送云台转动的指令
     * @param cmdType 需要控制的指令类型
     * @param data 指令附带的数据
     */
    fun hxstPtzControl(cmdType: Int, data: ByteArray): Boolean {
        return native.nativeHXSTPtzControl(cmdType, data)
    }

    /**
     * 设置当前设备在线监听器
     * @param listener 当前设备在线监听器
     */
    override fun setOnlineNumberChangedListener(listener: IOnlineNumberChangedListener?) {
        native.nativeSetOnlineNumberChangedListener(listener)
    }

    /**
     * 设置最后一帧路径
     */
    fun setLastFramePath(lastFramePath: String) {
        LogUtils2.logError(TAG, "setLastFramePath path:$lastFramePath")
        // The path reaches native code only if the file check or creation succeeds; otherwise it
        // is just logged.
        if (FileUtils2.checkAndCreateFile(lastFramePath)) {
            native.nativeSetLastFramePath(lastFramePath)
        } else {
            LogUtils2.logDebug(TAG, "setLastFramePath path invalid, path:$lastFramePath")
        }
    }

    /**
     * 回音消除开关
     * @param isOpenAec 是否开启回音消除
     * @param ctx 上下文，为空时不做处理
     */
    fun setAecSwitch(isOpenAec: Boolean, ctx: Context?) {
        LogUtils2.logError(TAG, "setAecSwitch, isOpenAec:$isOpenAec context:$ctx")
        // A null context leaves both the AEC manager and mUseAEC unchanged. mUseAEC is only read
        // when a header arrives, so turning it on later waits for the next header.
        ctx ?: return
        AECManager.getInstance().setAecSwitch(isOpenAec, ctx)
        mUseAEC = isOpenAec
    }

    fun setAudioSource(mAudioSource: Int) {
        // Only affects an AudioCapture created after this call; an existing capture keeps its
        // source until release clears it.
        this.mAudioSource = mAudioSource
    }

    /**
     * 设置通话时，采集音频的Agc(AudioGainControl：音频增益)开关
     * @param isOpenAgc 是否开启音频Agc控制
     * @param talkAudioGainDb 需要增益大小(dB)
     */
    fun setTalkAgcSwitch(isOpenAgc: Boolean, talkAudioGainDb: Int) {
        LogUtils2.logError(
            TAG,
            "setTalkAgcSwitch, isOpenAgc:$isOpenAgc; talkAudioGainDb:$talkAudioGainDb"
        )
        // These are static settings on WebRtcAgcControl, so they apply process-wide rather than to
        // this player alone.
        WebRtcAgcControl.isOpenAgc = isOpenAgc
        WebRtcAgcControl.audioGainDB = talkAudioGainDb
    }

    /**
     * 开始双向对讲
     */
    fun startTalk(listener: IResultListener?) {
        LogUtils2.logError(TAG, "stalkTalk")
        // 5：播放状态；2001：非播放状态
        if (5 != mPlayerStatus) {
            LogUtils2.logDebug(TAG, "player status not STATUS_PLAY")
            listener?.onResult(2001, "")
            return
        }

        // 2003：正在对讲
        if (mIsTalking) {
            LogUtils2.logDebug(TAG, "player is talking")
            listener?.onResult(2003, "")
            return
        }

        if (mAudioCapture == null) {
            LogUtils2.logError(TAG, "init audio capture")
            // The capture is built once and reused across talks until release.
            mAudioCapture = AudioCapture(mAudioSource)
        }
        mAudioCapture?.addAVSender(mAVSender)
        mAudioCapture?.start()

        native.nativeStartTalk(object : IResultListener {
            override fun onResult(code: Int, msg: String) {
                LogUtils2.logError(TAG, "stalkTalk result code:$code msg:$msg")
                // Native results may arrive on another thread; the caller's listener is always
                // invoked on the main thread.
                runOnMainThread(this) {
                    listener?.onResult(code, msg)
                }

            }
        })
        // Set right after the native request, before its result arrives and whatever code it
        // returns.
        mIsTalking = true
    }

    /**
     * 停止双向对讲
     */
    fun stopTalk(listener: IResultListener?) {
        LogUtils2.logError(TAG, "stopTalk")
        // 5：播放状态；2001：非播放状态
        if (5 != mPlayerStatus) {
            listener?.onResult(2001, "")
            return
        }
        // Calling stop while not talking returns silently without invoking the listener.
        if (!mIsTalking) return

        // The flag is cleared and capture stopped before the native stop, so no further audio is
        // pushed during shutdown.
        mIsTalking = false
        mAudioCapture?.stop()

        native.nativeStopTalk(object : IResultListener {
            override fun onResult(code: Int, msg: String) {
                LogUtils2.logError(TAG, "stopTalk result code:$code msg:$msg")
                runOnMainThread(this) {
                    listener?.onResult(code, msg)
                }
            }
        })
    }

    override fun stopPlay() {
        if (mIsTalking) {
            // stopTalk itself returns early unless mPlayerStatus is 5, so the talk flag is only
            // cleared while playing.
            stopTalk(null)
        }
        super.stopPlay()
    }

    override fun release() {
        mAudioCapture?.release()
        mAudioCapture = null
        // The filter and capture header are dropped too, so defaults must be set again after
        // reuse.
        mAudioCaptureFilter = null
        mAVCaptureHeader = null
        super.release()
    }

    /**
     * 设置采集音视频的参数（宽高、帧率等），帧率和宽高会决定最终上传上去的数据质量；
     * 传入null时使用默认参数
     */
    fun setCaptureAVHeader(avHeader: AVHeader?) {
        // Creates the header on first use. A null argument then overwrites only the listed keys,
        // giving 8000 sample rate and 320×240 at 15 frame-rate, while other keys keep earlier
        // values. A non-null argument is copied in.
        if (mAVCaptureHeader == null) mAVCaptureHeader = AVHeader()

        if (avHeader == null) {
            mAVCaptureHeader?.setInteger("audio-type", 5)
            mAVCaptureHeader?.setInteger("audio-mode", 0)
            mAVCaptureHeader?.setInteger("audio-bit-width", 1)
            mAVCaptureHeader?.setInteger("audio-sample-rate", 8000)
            mAVCaptureHeader?.setInteger("audio-sample-num-perframe", 1024)
            mAVCaptureHeader?.setInteger("audio-codec-option", 2)
            mAVCaptureHeader?.setInteger("video-type", 0)
            mAVCaptureHeader?.setInteger("width", 320)
            mAVCaptureHeader?.setInteger("height", 240)
            mAVCaptureHeader?.setInteger("frame-rate", 15)
        } else {
            mAVCaptureHeader?.copy(avHeader)
        }
        // The header is never null here because it is created at the top of this method.
        native.nativeSetCaptureHeader(mAVCaptureHeader!!)
        LogUtils2.logError(TAG, "mAVCaptureHeader:$mAVCaptureHeader")
    }


    companion object {
        private const val TAG = "GwMonitorPlayer"
    }
}
