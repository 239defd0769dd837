/*
 * Wraps a GwPlayer for Compose on Android. InnerVideoView creates GwVideoView instances inside an
 * AndroidView, records them in videoViews and attaches them to the player. onRelease or release()
 * detaches them again. Position, duration, playing state and seeking go through callLong and
 * callBoolean with accessor names, taking the first non-null answer. If the player could not be
 * built, each player call is skipped, queries return false or 0, and screenshot reports failure.
 */
package com.prinodex.kmpbase.gwplayer

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.gw.player.GwPlayer
import com.gw.player.entity.ErrorInfo
import com.gw.player.record.ScreenCaptureConfig
import com.gw.player.render.GwVideoView
import com.gw.player.screenshot.IScreenShotListener
import com.prinodex.kmpbase.platform.platformContext

/**
 * Android 端基于 GwPlayer 的 [IInnerGWPlayer] 实现。
 */
internal class InnerGWPlayer : IInnerGWPlayer {

    /**
     * runCatching turns any exception from the constructor into null, so the rest of the class
     * must use player? or fall back.
     */
    private val player: GwPlayer? = runCatching { GwPlayer(platformContext.application) }.getOrNull()
    /**
     * Keyed by view index. It keeps the views so release() can detach and release every one of
     * them.
     */
    private val videoViews = LinkedHashMap<Int, GwVideoView>()

    @Composable
    override fun InnerVideoView(index: Int, modifier: Modifier) {
        // The view at index 0 replaces the player's main view through setVideoView, and any other
        // index is added as an extra view. Reusing an index overwrites that map entry.
        AndroidView(
            modifier = modifier,
            factory = { ctx ->
                val v = GwVideoView(ctx)
                videoViews[index] = v
                if (index == 0) {
                    player?.setVideoView(v)
                } else {
                    player?.addVideoView(v)
                }
                v
            },
            onRelease = { v ->
                videoViews.entries.removeAll { it.value == v }
                player?.removeVideoView(v)
                v.release()
            },
        )
    }

    override fun play() {
        // Plays a fixed built-in media item rather than one from the caller, starting at position
        // 0.
        player?.setMediaItem("https://vjs.zencdn.net/v/oceans.mp4")
        player?.play(0)
    }

    override fun play(mediaPath: String) {
        player?.setMediaItem(mediaPath)
        player?.play(0)
    }

    override fun pause() {
        player?.pause()
    }

    override fun release() {
        player?.pause()
        // Each view is detached from the player before it is released. The map is then cleared so
        // a later onRelease finds nothing left to remove.
        videoViews.values.forEach { v ->
            player?.removeVideoView(v)
            v.release()
        }
        videoViews.clear()
    }

    override fun isPlaying(): Boolean {
        val p = player ?: return false
        // A null result, meaning no answer was obtained, ends in false.
        callBoolean(p, "isPlaying")?.let { return it }
        return false
    }

    override fun currentPositionMs(): Long {
        val p = player ?: return 0L

        // Try each accessor name in turn; the first non-null result wins.
        callLong(p, "currentPosition")?.let { return it }

        callLong(p, "getCurrentPosition")?.let { return it }

        callLong(p, "position")?.let { return it }

        // Reached only when all three accessor names give null.
        return 0L
    }

    override fun durationMs(): Long {
        val p = player ?: return 0L

        callLong(p, "duration")?.let { return it }
        callLong(p, "getDuration")?.let { return it }

        return 0L
    }

    override fun screenshot(savePath: String, onResult: (GWPlayerScreenshotResult) -> Unit) {
        val p = player
        if (p == null) {
            onResult(GWPlayerScreenshotResult(false, savePath, errorMsg = "GWPlayer init failed"))
            return
        }

        try {
            p.screenshot(ScreenCaptureConfig(savePath), object : IScreenShotListener {
                override fun onResult(info: ErrorInfo?, map: HashMap<Int, String>) {
                    // Success needs both error code 0 and a non-blank path. For example, with info
                    // null and an empty map, code is 0 but the path is "", so isSuccess is false
                    // and path falls back to savePath.
                    val path = map.values.firstOrNull().orEmpty()
                    val code = info?.errorCode ?: 0
                    val msg = info?.errorMsg ?: ""
                    val ok = code == 0 && path.isNotBlank()
                    onResult(
                        GWPlayerScreenshotResult(
                            isSuccess = ok,
                            path = if (path.isNotBlank()) path else savePath,
                            errorCode = code,
                            errorMsg = msg,
                        ),
                    )
                }
            })
        } catch (e: Throwable) {
            // Any Throwable from starting the screenshot is reported through onResult as a failure
            // instead of being thrown.
            onResult(GWPlayerScreenshotResult(false, savePath, errorMsg = e.message ?: ""))
        }
    }

    override fun seekTo(position: Long): Boolean {
        val p = player ?: return false
        // Try the value as given first, then scaled by 1000.
        callBoolean(p, "seekTo", position)?.let { return it }
        // For example, a position of 5 is retried as 5000 if the first call gives null.
        callBoolean(p, "seekTo", position * 1000)?.let { return it }
        return false
    }
}
