/*
 * Playback player in which isNas chooses between the SD and NAS playback types, and cameraId fills
 * the base class's chControl slot, defaulting to 0xFF. pause and resume take the native path only
 * when a callback is given; otherwise they fall back to the inherited implementation. seekToTime
 * and setPlaybackFile both end in the same nSetPlaybackFile call. Every rate change funnels
 * through setSpeedParams into nSetPlayRate. Listener setup mirrors the base class but uses this
 * class's own native proxy and native method.
 */
package com.landalia.iotvideo.player

import com.gw.player.entity.ErrorInfo
import com.landalia.iotvideo.kits.IoTCallbackProxy
import com.landalia.iotvideo.player.api.IIoTCallback
import com.landalia.iotvideo.player.api.ISDPlaybackPlayer
import com.landalia.iotvideo.player.api.SDPlaybackPlayerListener
import com.landalia.iotvideo.player.constant.PlayerType
import com.landalia.iotvideo.player.kits.SDPlayerListenerJniProxy
import com.landalia.iotvideo.player.playback.SpeedParams
import com.landalia.iotvideo.player.playback.entity.PlaybackFile
import logging.Logger2
import java.lang.ref.WeakReference

/**
 * cameraId is passed where the base class expects chControl.
 */
class SDPlaybackPlayer(
    deviceId: String,
    sourceId: Int = 0,
    cameraId: Int = 0xFF,
    private val isNas: Boolean = false
) : AIoTBasePlayer(if (!isNas) PlayerType.SD_PLAYBACK_PLAYER else PlayerType.NAS_PLAYBACK_PLAYER, deviceId, sourceId, cameraId), ISDPlaybackPlayer {

    private companion object {
        private const val TAG = "SDPlaybackPlayer"
    }

    init {
        Logger2.info(TAG, "SDPlaybackPlayer init,deviceId:$deviceId sourceId:$sourceId cameraId:$cameraId isNas:$isNas")
    }

    override fun currentItem(): PlaybackFile {
        return nCurrentItem();
    }

    /**
     * Without a callback, the inherited pause runs and the method returns early; with one, the
     * call goes to native code wrapped as an error-info proxy.
     */
    override fun pause(callback: IIoTCallback<ErrorInfo?>?) {
        callback ?: run {
            super.pause()
            return
        }
        nPause(IoTCallbackProxy(IoTCallbackProxy.CallbackDataType.TYPE_ERROR_INFO, callback))
    }

    /**
     * Same split as pause: a null callback uses the inherited resume, and a non-null one goes
     * native.
     */
    override fun resume(callback: IIoTCallback<ErrorInfo?>?) {
        callback ?: run {
            super.resume()
            return
        }
        nResume(IoTCallbackProxy(IoTCallbackProxy.CallbackDataType.TYPE_ERROR_INFO, callback))
    }

    /**
     * Passes exactly the same arguments as setPlaybackFile, including both sequence thresholds, to
     * the same native call.
     */
    override fun seekToTime(
        fileData: PlaybackFile,
        startPlayTime: Long,
        callback: IIoTCallback<Int>?,
        audioSeqThreshold: Long,
        videoSeqThreshold: Long
    ) {
        Logger2.info(TAG, "seekToTime fileData:$fileData startPlayTime:$startPlayTime")
        nSetPlaybackFile(
            fileData = fileData,
            startPlayTime = startPlayTime,
            callback = callback?.let { IoTCallbackProxy(IoTCallbackProxy.CallbackDataType.TYPE_INT, callback) },
            audioSeqThreshold = audioSeqThreshold,
            videoSeqThreshold = videoSeqThreshold
        )
    }

    /**
     * Delegates with a null callback, which ends in setSpeedParams.
     */
    override fun setPlayRate(rate: Float) {
        setPlayRate(rate, null)
    }

    override fun setPlaybackFile(
        fileData: PlaybackFile,
        startPlayTime: Long,
        callback: IIoTCallback<Int>?,
        audioSeqThreshold: Long,
        videoSeqThreshold: Long
    ) {
        Logger2.info(TAG, "setPlaybackFile fileData:$fileData startPlayTime:$startPlayTime")
        nSetPlaybackFile(
            fileData = fileData,
            startPlayTime = startPlayTime,
            callback = callback?.let { IoTCallbackProxy(IoTCallbackProxy.CallbackDataType.TYPE_INT, callback) },
            audioSeqThreshold = audioSeqThreshold,
            videoSeqThreshold = videoSeqThreshold
        )
    }

    /**
     * The nSetIoTPlayerListener called here is this class's private native method, which takes an
     * SDPlayerListenerJniProxy, not the base class's private one.
     */
    override fun setSDPlayListener(listener: SDPlaybackPlayerListener) {
        setListener(listener)
        nSetIoTPlayerListener(
            SDPlayerListenerJniProxy(
                listener,
                WeakReference(listenerInterceptor)
            )
        )
    }

    /**
     * All four SpeedParams fields go to native code as separate arguments.
     */
    override fun setSpeedParams(params: SpeedParams, callback: IIoTCallback<ErrorInfo?>?) {
        nSetPlayRate(
            speed = params.speed,
            vFps = params.vFps,
            dropAudio = params.dropAudio,
            dropVideo = params.dropVideo,
            callback = callback?.let { IoTCallbackProxy(IoTCallbackProxy.CallbackDataType.TYPE_ERROR_INFO, callback) }
        )
    }

    /**
     * Only the rate is set explicitly; the other SpeedParams values come from that class's
     * defaults.
     */
    override fun setPlayRate(rate: Float, callback: IIoTCallback<ErrorInfo?>?) {
        Logger2.info(TAG, "setPlayRate rate:$rate")
        setSpeedParams(SpeedParams(rate), callback)
    }

    private external fun nCurrentItem(): PlaybackFile

    private external fun nPause(callback: IoTCallbackProxy<ErrorInfo?>? = null)

    private external fun nResume(callback: IoTCallbackProxy<ErrorInfo?>? = null)

    private external fun nSetIoTPlayerListener(listener: SDPlayerListenerJniProxy)

    private external fun nSetPlayRate(speed: Float, vFps: Int, dropAudio: Boolean, dropVideo: Boolean, callback: IoTCallbackProxy<ErrorInfo?>? = null)

    /**
     * The callback reports an Int result, unlike the error-info callbacks used above.
     */
    private external fun nSetPlaybackFile(fileData: PlaybackFile, startPlayTime: Long, callback: IoTCallbackProxy<Int>? = null, audioSeqThreshold: Long, videoSeqThreshold: Long )
}
