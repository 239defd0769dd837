package com.prinodex.kmpbase.gwplayer

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Forwards every call to the wrapped InnerGWPlayer and keeps no state of its own.
 */
actual class GWPlayer internal constructor(
    private val inner: InnerGWPlayer
) : IGWPlayer {
    /**
     * Public no-argument constructor builds its own InnerGWPlayer, while the internal one lets one
     * be injected.
     */
    actual constructor() : this(InnerGWPlayer())

    @Composable
    actual fun VideoView(unique: Int, modifier: Modifier) = inner.InnerVideoView(unique, modifier)
    actual override fun play(mediaPath: String) = inner.play(mediaPath)
    actual override fun play() = inner.play()
    actual override fun pause() = inner.pause()
    actual override fun seekTo(position: Long): Boolean = inner.seekTo(position)
    actual override fun isPlaying(): Boolean = inner.isPlaying()
    actual override fun currentPositionMs(): Long = inner.currentPositionMs()
    actual override fun durationMs(): Long = inner.durationMs()
    actual override fun screenshot(savePath: String, onResult: (GWPlayerScreenshotResult) -> Unit) = inner.screenshot(savePath, onResult)
    actual override fun release() = inner.release()
}
