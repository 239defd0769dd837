/*
 * Live-stream player on top of AIoTBasePlayer: the type is fixed to LIVE_PLAYER and chControl
 * defaults to 18. The intercom and video-call helpers are built lazily, and each is registered
 * with native code at the moment it is built. Definitions cross the native boundary as int codes
 * and are mapped to and from VideoDefinition with key order kept. Seek, pause and resume go
 * through NotSupportException.throwOrLog under the strict flag. shutdown releases both helpers
 * after the base shutdown.
 */
package com.landalia.iotvideo.player

import com.gw.player.constants.SeekFlag
import com.gw.player.entity.ErrorInfo
import com.landalia.iotvideo.exception.NotSupportException
import com.landalia.iotvideo.kits.IoTCallbackProxy
import com.landalia.iotvideo.player.api.IIntercom
import com.landalia.iotvideo.player.api.IIoTCallback
import com.landalia.iotvideo.player.api.ILivePlayer
import com.landalia.iotvideo.player.api.IVideoCall
import com.landalia.iotvideo.player.constant.PlayerType
import com.landalia.iotvideo.player.constant.VideoDefinition
import com.landalia.iotvideo.player.entity.OnStuckMetricListener
import com.landalia.iotvideo.player.entity.StuckMetric
import com.landalia.iotvideo.player.intercom.AudioIntercomProxy
import com.landalia.iotvideo.player.video_call.VideoCallProxy
import logging.Logger2
import java.util.LinkedHashMap

/**
 * 实况播放器
 *
 * @property deviceId  设备Id
 * @property sourceId  同猫眼一类的设备通道SourceId
 * @property chControl NVR通道控制id，默认18
 */
class LivePlayer(private val deviceId: String, private val sourceId: Int = 0, private val chControl: Int = 18): AIoTBasePlayer(
    PlayerType.LIVE_PLAYER, deviceId, sourceId, chControl
), ILivePlayer {

    private companion object {
        const val TAG = "LivePlayer"
    }

    /**
     * Built on first getIntercom. The player getter lets the proxy reach this player, and
     * nSetIntercom runs exactly once, when the proxy is created.
     */
    private val intercomProxy: IIntercom by lazy {
        AudioIntercomProxy().apply {
            this.setPlayerGetter { this@LivePlayer }
            nSetIntercom(this)
        }
    }

    /**
     * Reads context, so creating it without an initialized SDK throws IoTException.
     */
    private val videoCallProxy: IVideoCall by lazy {
        VideoCallProxy(context).apply {
            nSetVideoCall(this)
        }
    }

    override fun configStuckMetric(stuckMetric: StuckMetric, listener: OnStuckMetricListener?) {
        nConfigStuckMetric(stuckMetric, listener)
    }

    /**
     * A null native map yields an empty mutable map. Otherwise each int code is transformed, for
     * example {0: 1} becomes {0: VideoDefinition.transform(1)}, and LinkedHashMap keeps the native
     * iteration order.
     */
    override fun getDefinitions(): Map<Int, VideoDefinition> {
        return nGetDefinitions()
            ?.mapValues {
                VideoDefinition.transform(it.value)
            }
            ?.toMap(LinkedHashMap())
            ?: mutableMapOf()
    }

    override fun getIntercom(): IIntercom {
        return intercomProxy
    }

    override fun getVideoCall(): IVideoCall {
        return videoCallProxy
    }

    /**
     * The false return is reached only if throwOrLog returns instead of throwing.
     */
    override fun isSeekable(): Boolean {
        NotSupportException.throwOrLog(isStrictMode)
        return false
    }

    override fun pause() {
        NotSupportException.throwOrLog(isStrictMode)
    }

    override fun resume() {
        NotSupportException.throwOrLog(isStrictMode)
    }

    override fun seekTo(position: Long, seekMode: SeekFlag, isSilence: Boolean): Boolean {
        NotSupportException.throwOrLog(isStrictMode)
        return false
    }

    /**
     * A non-null callback is wrapped as an error-info proxy; a null callback reaches native code
     * as null.
     */
    override fun setDefinition(
        definition: VideoDefinition,
        callback: IIoTCallback<ErrorInfo?>?
    ) {
        Logger2.info(TAG, "setDefinition definition: $definition")
        nSetDefinition(
            definition = definition.definition,
            callback = callback?.let { IoTCallbackProxy(IoTCallbackProxy.CallbackDataType.TYPE_ERROR_INFO, it) }
        )
    }

    override fun setDefinitions(
        definition: Map<Int, VideoDefinition>,
        callback: IIoTCallback<ErrorInfo?>?
    ) {
        Logger2.info(TAG, "setDefinitions definition: $definition")
        // LinkedHashMap keeps the caller's key order while each VideoDefinition is reduced to its
        // int code.
        val newDef: MutableMap<Int, Int> = LinkedHashMap()
        for ((key, value) in definition) {
            newDef[key] = value.definition
        }
        nSetDefinitions(
            definition = newDef,
            callback = callback?.let { IoTCallbackProxy(IoTCallbackProxy.CallbackDataType.TYPE_ERROR_INFO, it) }
        )
    }

    /**
     * Calling the getters forces the lazy helpers, so a helper never used before is created and
     * registered here just before its release.
     */
    override fun shutdown() {
        super.shutdown()
        getIntercom().release()
        getVideoCall().release()
    }

    private external fun nConfigStuckMetric(stuckMetric: StuckMetric?, listener: OnStuckMetricListener?)

    private external fun nGetDefinitions(): Map<Int, Int>?

    private external fun nSetDefinition(definition: Int, callback: IoTCallbackProxy<ErrorInfo?>?)

    private external fun nSetDefinitions(definition: Map<Int, Int>, callback: IoTCallbackProxy<ErrorInfo?>?)

    private external fun nSetIntercom(intercom: IIntercom)

    private external fun nSetVideoCall(videoCall: IVideoCall)
}
