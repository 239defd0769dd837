/*
 * Plays back recordings stored on a device. setPlaybackFile and seekToTime take the same arguments
 * and defaults: start at the file's startTime, a 5_000_000 buffer timeout and a 15_000_000 play
 * timeout, both in microseconds by their Us suffix. Rate, speed, pause and resume report through
 * nullable callbacks.
 */
package com.landalia.iotvideo.player.api

import com.gw.player.entity.ErrorInfo
import com.landalia.iotvideo.player.playback.SpeedParams
import com.landalia.iotvideo.player.playback.entity.PlaybackFile

/**
 * @Description：设备回放播放器
 */
interface ISDPlaybackPlayer : IIoTPlayer {

    fun setSDPlayListener(listener: SDPlaybackPlayerListener)

    /**
     * @param file PlaybackFile 回放文件
     * @param playbackTime Long, 开始播放的时间，注意这是个时间点
     */
    fun setPlaybackFile(
        file: PlaybackFile,
        playbackTime: Long = file.startTime,
        callback: IIoTCallback<Int>? = null,
        bufferTimeoutUs: Long = 5_000_000,
        playTimeoutUs: Long = 15_000_000
    )

    /**
     * @param file PlaybackFile 回放文件
     * @param playbackTime Long, 开始播放的时间，注意这是个时间点
     */
    fun seekToTime(
        file: PlaybackFile,
        playbackTime: Long = file.startTime,
        callback: IIoTCallback<Int>? = null,
        bufferTimeoutUs: Long = 5_000_000,
        playTimeoutUs: Long = 15_000_000
    )

    /**
     * callback has no default here, so callers must pass it, even if only as null.
     */
    fun setPlayRate(
        playRate: Float,
        callback: IIoTCallback<ErrorInfo?>?
    )

    fun setSpeedParams(params: SpeedParams, callback: IIoTCallback<ErrorInfo?>?)
    fun pause(callback: IIoTCallback<ErrorInfo?>?)
    fun resume(callback: IIoTCallback<ErrorInfo?>?)

    /**
     * 获取当前播放的回放文件
     */
    fun currentItem(): PlaybackFile
}
