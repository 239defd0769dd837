/*
 * Gives callers a concrete IGwPlayer that forwards each member call, with its arguments unchanged,
 * to one wrapped playerImpl and returns that call's result as is. It adds no checks, locking or
 * state of its own, so call order, threading and validation rules are those that playerImpl keeps.
 * The primary constructor is private, which leaves the Context constructor as the only way in, and
 * that constructor always builds a GwPlayerImpl. Default argument values come from IGwPlayer,
 * because Kotlin overrides inherit them and may not redeclare them.
 */
package com.gw.player

import android.content.Context
import android.graphics.RectF
import com.gw.player.constants.AgcConfig
import com.gw.player.constants.AudioNSMode
import com.gw.player.constants.PlayerStateEnum
import com.gw.player.constants.ScalingMode
import com.gw.player.constants.SeekFlag
import com.gw.player.constants.VideoViewMode
import com.gw.player.entity.ErrorInfo
import com.gw.player.mediaitem.IMediaItem
import com.gw.player.mediaitem.IMediaItemList
import com.gw.player.option.GwPlayerOption
import com.gw.player.record.IMultiRecordListener
import com.gw.player.record.ScreenCaptureConfig
import com.gw.player.render.IAudioRender
import com.gw.player.render.IVideoRender
import com.gw.player.render.view.IGwVideoView
import com.gw.player.screenshot.IScreenShotListener

/**
 * playerImpl is a val set once at construction, so a GwPlayer stays bound to the same
 * implementation for its whole life.
 */
class GwPlayer private constructor(private val playerImpl: IGwPlayer) : IGwPlayer {

    /**
     * Hands over context.applicationContext rather than the given context, so the implementation
     * never receives the caller's own Context object, such as an Activity; the type argument is
     * fixed to Any.
     */
    constructor(context: Context) : this(GwPlayerImpl<Any>(context.applicationContext))

    override fun prepare() {
        playerImpl.prepare()
    }

    override fun setListener(listener: IGwPlayer.IListener) {
        playerImpl.setListener(listener)
    }

    override fun getPlayState(): PlayerStateEnum {
        return playerImpl.getPlayState()
    }

    override fun getErrorInfo(): ErrorInfo? {
        return playerImpl.getErrorInfo()
    }

    override fun getCurrentMediaItem(): IMediaItem? {
        return playerImpl.getCurrentMediaItem()
    }

    /**
     * The String and IMediaItem overloads are chosen by the argument's static type, and each
     * reaches the matching playerImpl overload with no conversion between them.
     */
    override fun setMediaItem(resource: String) {
        playerImpl.setMediaItem(resource)
    }

    override fun setMediaItem(mediaItem: IMediaItem) {
        playerImpl.setMediaItem(mediaItem)
    }

    override fun setMediaItemList(mediaItemList: IMediaItemList) {
        playerImpl.setMediaItemList(mediaItemList)
    }

    /**
     * play() with no argument starts from 0 ms, the default IGwPlayer declares; this override
     * cannot change that value.
     */
    override fun play(startTimeMS: Long) {
        playerImpl.play(startTimeMS)
    }

    override fun pause() {
        playerImpl.pause()
    }

    override fun resume() {
        playerImpl.resume()
    }

    override fun stop() {
        playerImpl.stop()
    }

    override fun shutdown() {
        playerImpl.shutdown()
    }

    override fun setVideoView(videoView: IGwVideoView) {
        playerImpl.setVideoView(videoView)
    }

    override fun addVideoView(videoView: IGwVideoView): Int {
        return playerImpl.addVideoView(videoView)
    }

    override fun removeVideoView(index: Int): Boolean {
        return playerImpl.removeVideoView(index)
    }

    override fun removeVideoView(videoView: IGwVideoView): Boolean {
        return playerImpl.removeVideoView(videoView);
    }

    override fun setMultiViewListener(listener: IGwPlayer.IMultiViewRenderListener) {
        playerImpl.setMultiViewListener(listener)
    }

    override fun swapVideoViews(index1: Int, index2: Int): Boolean {
        return playerImpl.swapVideoViews(index1, index2)

    }

    override fun swapVideoViews(swapView1: IGwVideoView, swapView2: IGwVideoView): Boolean {
        return playerImpl.swapVideoViews(swapView1, swapView2)
    }

    override fun swapVideoViews(): Boolean {
        return playerImpl.swapVideoViews()
    }

    /**
     * The value's static type picks this Int overload or the String one below; category and option
     * go through untouched either way.
     */
    override fun setOptions(
        category: GwPlayerOption.Category,
        option: GwPlayerOption.Option,
        value: Int
    ) {
        playerImpl.setOptions(category, option, value)
    }

    override fun setOptions(
        category: GwPlayerOption.Category,
        option: GwPlayerOption.Option,
        value: String
    ) {
        playerImpl.setOptions(category, option, value)
    }

    override fun setPlayRate(speed: Float) {
        playerImpl.setPlayRate(speed)
    }

    override fun getPlayRate(): Float {
        return playerImpl.getPlayRate()
    }

    /**
     * setMute(true) alone forwards closeAudioTrack as false, the default inherited from IGwPlayer.
     */
    override fun setMute(mute: Boolean, closeAudioTrack: Boolean) {
        playerImpl.setMute(mute, closeAudioTrack)
    }

    override fun isMute(): Boolean {
        return playerImpl.isMute()
    }

    /**
     * A null listener is forwarded as null; nothing here checks it or supplies a replacement.
     */
    override fun screenshot(config: ScreenCaptureConfig, listener: IScreenShotListener?) {
        playerImpl.screenshot(config, listener)
    }


    override fun setVideoRender(videoRender: IVideoRender) {
        playerImpl.setVideoRender(videoRender)
    }

    override fun setAudioRender(audioRender: IAudioRender) {
        playerImpl.setAudioRender(audioRender)
    }

    override fun requestAudioFocus(requestFocus: Boolean) {
        playerImpl.requestAudioFocus(requestFocus)
    }

    override fun getAudioRenderer(): IAudioRender? {
        return playerImpl.getAudioRenderer()
    }

    override fun getTotalDuration(): Long {
        return playerImpl.getTotalDuration()
    }

    override fun getCurrentTime(): Long {
        return playerImpl.getCurrentTime()
    }

    /**
     * interruptible defaults to false when omitted, so seekTo(5000, mode) forwards 5000 ms, mode
     * and false.
     */
    override fun seekTo(timeMS: Long, seekMode: SeekFlag, interruptible: Boolean): Boolean {
        return playerImpl.seekTo(timeMS, seekMode, interruptible)
    }

    override fun isBuffering(): Boolean {
        return playerImpl.isBuffering()
    }

    override fun isSeekable(): Boolean {
        return playerImpl.isSeekable()
    }

    override fun isPlaying(): Boolean {
        return playerImpl.isPlaying()
    }

    override fun isPrepared(): Boolean {
        return playerImpl.isPrepared()
    }

    override fun isRecording(): Boolean {
        return playerImpl.isRecording()
    }

    override fun getScalingMode(): ScalingMode {
        return playerImpl.getScalingMode()
    }

    override fun setScalingMode(scaleMode: ScalingMode) {
        playerImpl.setScalingMode(scaleMode)
    }

    override fun videoViewMode(): VideoViewMode {
        return playerImpl.videoViewMode()
    }

    /**
     * Omitting customRects forwards emptyList(), as in setVideoViewMode(mode).
     */
    override fun setVideoViewMode(
        viewMode: VideoViewMode,
        customRects: List<RectF>
    ) {
        playerImpl.setVideoViewMode(viewMode, customRects)
    }

    override fun setDropFrame(dropFrame: Boolean) {
        playerImpl.setDropFrame(dropFrame)
    }

    /**
     * configNS() with no argument forwards AudioNSMode.MEDIUM, the interface default.
     */
    override fun configNS(nsMode: AudioNSMode) {
        playerImpl.configNS(nsMode)
    }

    override fun configAgc(config: AgcConfig) {
        playerImpl.configAgc(config)
    }

    /**
     * The parameter is named screenCaptureConfig here but config in IGwPlayer, so a named argument
     * must use the name from the type the call goes through; positional calls are unaffected.
     */
    override fun startRecord(
        screenCaptureConfig: ScreenCaptureConfig,
        listener: IMultiRecordListener?
    ) {
      playerImpl.startRecord(screenCaptureConfig,listener)
    }

    override fun stopRecord(): Boolean {
        return playerImpl.stopRecord()
    }


    /**
     * listener defaults to null, so setVideoSREnable(true) forwards a null listener.
     */
    override fun setVideoSREnable(enable: Boolean, listener: IGwPlayer.IVideoSRListener?): Boolean {
        return playerImpl.setVideoSREnable(enable, listener)
    }

    override fun getResolvedColorInfo(): String {
        return playerImpl.getResolvedColorInfo()
    }
}
