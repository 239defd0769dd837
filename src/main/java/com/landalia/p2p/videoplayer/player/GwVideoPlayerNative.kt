/*
 * Binds the player's JNI entry points. Every method is external and implemented in a native
 * library, so that library must be loaded before any call, or the JVM throws UnsatisfiedLinkError.
 * The class's only Kotlin state is nativeObject. Kotlin code hands codecs, renderers and listeners
 * down through the setters, and native code calls back into those objects. For the Any-typed
 * listeners, native code must look up the callback methods by name.
 */
package com.landalia.p2p.videoplayer.player

import android.view.Surface
import com.landalia.p2p.entity.PlayerDataConfig
import com.landalia.p2p.videoplayer.codec.AVData
import com.landalia.p2p.videoplayer.codec.AVHeader
import com.landalia.p2p.videoplayer.codec.IAudioDecoder
import com.landalia.p2p.videoplayer.codec.IAudioEncoder
import com.landalia.p2p.videoplayer.codec.IVideoDecoder
import com.landalia.p2p.videoplayer.codec.IVideoEncoder
import com.landalia.p2p.videoplayer.codec.RecordingEncoder
import com.landalia.p2p.videoplayer.render.IAudioRender
import com.landalia.p2p.videoplayer.render.IVideoRender

internal class GwVideoPlayerNative {

    /**
     * Starts at -1L. As a public mutable Long, it can be read and overwritten by Kotlin callers
     * and by native code through JNI field access.
     */
    var nativeObject: Long = -1L

    external fun nativeBeginFrameDraw(frameId: Long): Boolean

    external fun nativeChangeDefinition(definition: Int): Boolean

    external fun nativeEndFrameDraw()

    external fun nativeGetAVHeader(): AVHeader?

    external fun nativeGetAvBytesPerSec(): Int

    /**
     * Backs GwPlaybackPlayer.playbackStatus, which calls it on every read.
     */
    external fun nativeGetPlaybackStatus(): Int

    external fun nativeHXSTPtzControl(command: Int, params: ByteArray?): Boolean

    external fun nativeInit()

    external fun nativeIsFrameCurrent(frameId: Long): Boolean

    external fun nativeIsMute(): Boolean

    external fun nativeIsOpenVideoDataReceive(isOpen: Boolean)

    external fun nativeIsVideoSRGenerationCurrent(generation: Long): Boolean

    external fun nativeOnFrameDrawn(data: AVData): Boolean

    external fun nativePausePlay()

    external fun nativePlay()

    /**
     * GwPlaybackPlayer drives playback only through this call, using command codes 2, 3, 4, 5, 8
     * and 9. Code 5 is the only one that passes a caller-supplied file name; the rest pass an
     * empty string.
     */
    external fun nativePlaybackControl(fileName: String, command: Int, position: Long): Boolean

    external fun nativePrepare()

    external fun nativePtzControl(command: Int): Boolean

    external fun nativeRelease()

    external fun nativeResumePlay()

    /**
     * The screenshot result comes back through the non-null IResultListener, not through a return
     * value.
     */
    external fun nativeScreenshot(fileName: String, listener: IResultListener)

    external fun nativeSendAudioData(data: AVData)

    external fun nativeSendVideoData(data: AVData)

    external fun nativeSetAVHeaderListener(listener: IReceiveAVHeaderListener?)

    external fun nativeSetAudioDecoder(decoder: IAudioDecoder?)

    external fun nativeSetAudioEncoder(encoder: IAudioEncoder?)

    external fun nativeSetAudioRender(render: IAudioRender?)

    external fun nativeSetCaptureHeader(header: AVHeader?)

    external fun nativeSetDataResource(handle: Long, deviceType: Int, config: PlayerDataConfig)

    external fun nativeSetDrawAcknowledgement(enable: Boolean)

    external fun nativeSetErrorListener(listener: IPlayerErrorListener?)

    external fun nativeSetLastFramePath(path: String?)

    external fun nativeSetMute(isMute: Boolean)

    external fun nativeSetOnlineNumberChangedListener(listener: IOnlineNumberChangedListener?)

    /**
     * Typed Any because the callback object implements no interface. GwPlaybackPlayer passes one
     * with onPositionUpdate(Int, Int, Long) and onStatusChange(Int, Long).
     */
    external fun nativeSetPlaybackListener(listener: Any?)

    external fun nativeSetStatusListener(listener: IPlayerStatusListener?)

    external fun nativeSetUserDataListener(listener: IUserDataListener?)

    external fun nativeSetVideoDecoder(decoder: IVideoDecoder?)

    external fun nativeSetVideoEncoder(encoder: IVideoEncoder?)

    external fun nativeSetVideoRender(render: IVideoRender?)

    external fun nativeSetVideoSREnable(enable: Boolean): Boolean

    external fun nativeSetVideoSRProcessor(processor: IVideoSRProcessor?)

    /**
     * Typed Any like the playback listener, so any object is accepted, and native code must find
     * its callback by name.
     */
    external fun nativeSetVideoSRResultListener(listener: Any?)

    external fun nativeSetVideoSRStatusListener(listener: Any?)

    /**
     * The surface is nullable, and its width and height travel with it in the same call.
     */
    external fun nativeSetVideoSurface(surface: Surface?, width: Int, height: Int)

    external fun nativeStartRecord(path: String, listener: IRecordListener?): Boolean

    /**
     * Unlike nativeStartRecord, this variant also takes a key-frame flag, a start mode and an
     * optional RecordingEncoder. Both variants return a Boolean.
     */
    external fun nativeStartRecordConfigured(path: String, videoStartOnKeyFrame: Boolean, startMode: Int, videoEncoder: RecordingEncoder?, listener: IRecordListener?): Boolean

    /**
     * The talk start and stop calls take a nullable IResultListener and return nothing, so any
     * outcome can only arrive through that listener.
     */
    external fun nativeStartTalk(listener: IResultListener?)

    external fun nativeStopPlay()

    external fun nativeStopRecord(): Boolean

    external fun nativeStopTalk(listener: IResultListener?)
}
