/*
 * Declares the player contract: lifecycle calls, mute and definition control, recording,
 * screenshots, and setters that plug in codecs, renderers, a view and listeners. Most setters
 * accept null. changeDefinition and both setVideoSREnable overloads report success as a Boolean,
 * while screenshot and recording results come only through listeners.
 */
package com.landalia.p2p.videoplayer.player

import com.landalia.p2p.entity.PlayerDataConfig
import com.landalia.p2p.videoplayer.codec.IAudioDecoder
import com.landalia.p2p.videoplayer.codec.IAudioEncoder
import com.landalia.p2p.videoplayer.codec.IVideoDecoder
import com.landalia.p2p.videoplayer.codec.IVideoEncoder
import com.landalia.p2p.videoplayer.render.IAudioRender
import com.landalia.p2p.videoplayer.render.IVideoRender

interface IVideoPlayer {

    fun changeDefinition(definition: Int): Boolean

    /**
     * 初始化播放器
     */
    fun initPlayer()

    @Suppress("unused")
    fun isConnected(): Boolean

    fun isMute(): Boolean

    fun isPlaying(): Boolean

    fun pausePlay()

    /**
     * 开始播放视频
     */
    fun play()

    fun prepare()

    /**
     * 释放资源
     */
    fun release()

    fun resumePlay()

    fun screenshot(path: String, listener: IResultListener)

    fun setAVBitRateListener(listener: IResultListener)

    fun setAudioDecoder(decoder: IAudioDecoder?)

    fun setAudioEncoder(encoder: IAudioEncoder?)

    fun setAudioRender(render: IAudioRender?)

    fun setDataResource(handle: Long, deviceType: Int, config: PlayerDataConfig)

    fun setMute(isMute: Boolean)

    fun setOnlineNumberChangedListener(listener: IOnlineNumberChangedListener?)

    fun setPlayerErrorListener(listener: IPlayerErrorListener?)

    fun setPlayerStatusListener(listener: IPlayerStatusListener?)

    fun setReceiveAVHeaderListener(listener: IReceiveAVHeaderListener?)

    fun setVideoDecoder(decoder: IVideoDecoder?)

    fun setVideoEncoder(encoder: IVideoEncoder?)

    fun setVideoPtsListener(listener: IVideoPtsListener?)

    fun setVideoRender(render: IVideoRender?)

    fun setVideoSREnable(enable: Boolean): Boolean

    /**
     * Adds an optional IVideoSRListener to the one-argument form.
     */
    fun setVideoSREnable(enable: Boolean, listener: IVideoSRListener?): Boolean

    fun setVideoSRProcessor(processor: IVideoSRProcessor?)

    fun setVideoSRStatisticsListener(listener: IVideoSRStatisticsListener?)

    fun setVideoSRStatusListener(listener: IVideoSRStatusListener?)

    /**
     * Takes a non-null IVideoView, whose audioRender and videoRender may each be null.
     */
    fun setVideoView(videoView: IVideoView)

    fun startRecord(path: String, listener: IRecordListener)

    /**
     * Takes RecordOptions in addition to the path; results still arrive only through the listener.
     */
    fun startRecord(path: String, options: RecordOptions, listener: IRecordListener)

    fun stopPlay()

    fun stopRecord()
}
