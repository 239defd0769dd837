/*
 * Adds recorded-playback control to GwVideoPlayer: each control method sends a fixed command code,
 * a file name and a position through one native call, nativePlaybackControl. initPlayer registers
 * a callback object whose position and status events are passed, tagged with a generation, to the
 * current IPlaybackListener. release drops that listener before the base release, so events
 * arriving later reach no one.
 */
package com.landalia.p2p.videoplayer.player

import com.landalia.p2p.utils.LogUtils2

internal class GwPlaybackPlayer : GwVideoPlayer() {

    /**
     * Queried from native code on every access; nothing is cached here.
     */
    val playbackStatus: Int
        get() = native.nativeGetPlaybackStatus()

    private var mPlaybackListener: IPlaybackListener? = null

    override fun initPlayer() {
        super.initPlayer()
        // The object is passed as Any, so native code can only find these methods by name and
        // signature; renaming them or changing their parameter types breaks delivery.
        native.nativeSetPlaybackListener(object : Any() {
            @Suppress("unused")
            fun onPositionUpdate(position: Int, maxTime: Int, generation: Long) {
                // The generation from native code goes to runForPlaybackGeneration. The listener
                // is read with ?. when the block runs, so a null listener receives nothing.
                runForPlaybackGeneration(generation) {
                    mPlaybackListener?.onPositionUpdate(position, maxTime)
                }
            }

            @Suppress("UNUSED_PARAMETER", "unused")
            fun onStatusChange(status: Int, generation: Long) {
                LogUtils2.logError(TAG, "IPlaybackListener.onStatusChange(status = $status)")
                runForPlaybackGeneration(generation) {
                    mPlaybackListener?.onStatusChange(status)
                }
            }
        })
    }

    /**
     * Only this command passes a caller-supplied file name; the other commands send an empty
     * string. The position defaults to 0.
     */
    fun nextPlayback(fileName: String, position: Long = 0) {
        LogUtils2.logError(TAG, "nextPlayback(fileName = $fileName, position = $position)")
        native.nativePlaybackControl(fileName, 5, position)
    }

    /**
     * Routes the generic pause to the playback command instead of the base behaviour.
     */
    override fun pausePlay() {
        LogUtils2.logError(TAG, "pausePlay()")
        pausePlayback()
    }

    fun pausePlayback() {
        LogUtils2.logError(TAG, "pausePlayback()")
        native.nativePlaybackControl("", 2, 0)
    }

    override fun release() {
        LogUtils2.logError(TAG, "release()")
        // Cleared before super.release, so callbacks during or after the release find no listener.
        mPlaybackListener = null
        super.release()
    }

    override fun resumePlay() {
        LogUtils2.logError(TAG, "resumePlay()")
        resumePlayback()
    }

    fun resumePlayback() {
        LogUtils2.logError(TAG, "resumePlayback()")
        native.nativePlaybackControl("", 3, 0)
    }

    fun seekPlayback(position: Long) {
        LogUtils2.logError(TAG, "seekPlayback(position = $position)")
        native.nativePlaybackControl("", 4, position)
    }

    fun setPlaybackListener(listener: IPlaybackListener?) {
        LogUtils2.logError(TAG, "setPlaybackListener(IPlaybackListener = $listener)")
        mPlaybackListener = listener
    }

    fun setPlaybackSpeed(speed: Float, position: Long) {
        LogUtils2.logError(TAG, "setPlaybackSpeed(speed = $speed, position = $position)")
        // Exact zero, including -0f, selects 9; any other value, e.g. 1.5f, selects 8.
        val command = if (0f == speed) 9 else 8
        native.nativePlaybackControl("", command, position)
    }

    companion object {
        private const val TAG = "GwPlaybackPlayer"
    }
}
