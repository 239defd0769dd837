/*
 * Public player that forwards every call, including its composable video view, to one
 * InnerGWPlayer held for its whole lifetime. The no-argument constructor creates its own inner
 * player, while the internal constructor lets module code supply one. Calls to release go straight
 * to the inner player.
 */
package com.prinodex.kmpbase.gwplayer

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class GWPlayer internal constructor(
    private val inner: InnerGWPlayer
) : IGWPlayer {
    constructor() : this(InnerGWPlayer())

    @Composable
    fun VideoView(unique: Int, modifier: Modifier) = inner.InnerVideoView(unique, modifier)
    override fun play(mediaPath: String) = inner.play(mediaPath)
    override fun play() = inner.play()
    override fun pause() = inner.pause()
    override fun seekTo(position: Long): Boolean = inner.seekTo(position)
    override fun isPlaying(): Boolean = inner.isPlaying()
    override fun currentPositionMs(): Long = inner.currentPositionMs()
    override fun durationMs(): Long = inner.durationMs()
    override fun screenshot(savePath: String, onResult: (GWPlayerScreenshotResult) -> Unit) = inner.screenshot(savePath, onResult)
    override fun release() = inner.release()
}
