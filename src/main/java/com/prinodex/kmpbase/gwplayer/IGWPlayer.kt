/*
 * Defines the player contract: playback control, position and duration in milliseconds, and
 * screenshots whose outcome arrives through a callback.
 */
package com.prinodex.kmpbase.gwplayer

interface IGWPlayer {
    fun play(mediaPath: String)
    fun play()
    fun pause()
    fun seekTo(position: Long): Boolean
    fun isPlaying(): Boolean
    fun currentPositionMs(): Long
    fun durationMs(): Long
    fun screenshot(savePath: String, onResult: (GWPlayerScreenshotResult) -> Unit)
    fun release()
}
