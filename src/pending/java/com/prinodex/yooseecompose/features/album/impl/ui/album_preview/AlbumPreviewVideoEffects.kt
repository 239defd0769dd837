/*
 * Keeps one video page's playback state in step with a player through shared MutableState holders.
 * A page that is not current is reset. Once playback has started, the player is given the file one
 * time, and the file's duration is read up front. A per-frame loop then moves the position
 * forward. The first play call must set the anchor pair, because the loop's estimates between
 * player samples are made from it.
 */
package com.prinodex.yooseecompose.features.album.impl.ui.album_preview

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.withFrameNanos
import app.album.AlbumPreviewMedia
import com.prinodex.kmpbase.gwplayer.GWPlayer
import com.prinodex.yooseecompose.features.album.impl.ui.VideoThumbnailUtils
import kotlin.time.Clock

private fun resetPlaybackIfNotCurrent(
    isCurrentPage: Boolean,
    player: GWPlayer,
    hasStarted: MutableState<Boolean>,
    isPlaying: MutableState<Boolean>,
    positionMs: MutableState<Long>,
    hasPreparedMedia: MutableState<Boolean>,
    isDraggingProgress: MutableState<Boolean>,
    playbackAnchorPositionMs: MutableState<Long>,
    playbackAnchorRealtimeMs: MutableState<Long>,
    durationMs: MutableState<Long>,
) {
    // Only pages that are not current are reset. The current page's state is left alone.
    if (isCurrentPage.not()) {
        resetPlayback(
            player,
            hasStarted,
            isPlaying,
            positionMs,
            hasPreparedMedia,
            isDraggingProgress,
            playbackAnchorPositionMs,
            playbackAnchorRealtimeMs,
            durationMs,
        )
    }
}

private fun resetPlayback(
    player: GWPlayer,
    hasStarted: MutableState<Boolean>,
    isPlaying: MutableState<Boolean>,
    positionMs: MutableState<Long>,
    hasPreparedMedia: MutableState<Boolean>,
    isDraggingProgress: MutableState<Boolean>,
    playbackAnchorPositionMs: MutableState<Long>,
    playbackAnchorRealtimeMs: MutableState<Long>,
    durationMs: MutableState<Long>,
) {
    resetPlayer(
        player,
        hasStarted,
        isPlaying,
        positionMs,
        hasPreparedMedia,
        isDraggingProgress,
        playbackAnchorPositionMs,
        playbackAnchorRealtimeMs,
    )
    // durationMs is not passed to resetPlayer, so it is zeroed here. The loop reads 0 as an
    // unknown duration and then skips clamping and end detection.
    durationMs.setPositionState(0L)
}

private fun preparePlaybackIfStarted(
    player: GWPlayer,
    media: AlbumPreviewMedia,
    hasStarted: MutableState<Boolean>,
    hasPreparedMedia: MutableState<Boolean>,
    positionMs: MutableState<Long>,
    playbackAnchorPositionMs: MutableState<Long>,
    playbackAnchorRealtimeMs: MutableState<Long>,
) {
    // The hasPreparedMedia guard means play is called at most once per start, however often this
    // runs.
    if (hasStarted.getFlagState() && isVisibleState(hasPreparedMedia).not()) {
        player.play(media.filePath)
        hasPreparedMedia.setFlagState(true)
        // This records which position playback began from and at what wall-clock millisecond. The
        // loop estimates the position from this pair until the player reports a positive position.
        playbackAnchorPositionMs.setAnchorPositionState(positionMs.getLongState())
        playbackAnchorRealtimeMs.setElapsedState(Clock.System.now().toEpochMilliseconds())
    }
}

private suspend fun loadMediaDuration(
    media: AlbumPreviewMedia,
    durationMs: MutableState<Long>,
) {
    val durationValue = VideoThumbnailUtils.getDurationMs(media.filePath)
    // A non-positive result is ignored and the previous duration is kept.
    if (durationValue > 0) {
        durationMs.setPositionState(durationValue)
    }
}

private suspend fun playbackProgressLoop(
    player: GWPlayer,
    hasStarted: MutableState<Boolean>,
    isPlaying: MutableState<Boolean>,
    isDraggingProgress: MutableState<Boolean>,
    durationMs: MutableState<Long>,
    playbackAnchorPositionMs: MutableState<Long>,
    playbackAnchorRealtimeMs: MutableState<Long>,
    positionMs: MutableState<Long>,
    hasPreparedMedia: MutableState<Boolean>,
) {
    // Starting at 0 makes the first frame sample the player, since nowMs - 0 is at least 500.
    var lastUpdateMs = 0L
    while (hasStarted.getFlagState() && isPausedState(isPlaying)) {
        // This suspends until the next frame, so the loop runs at most once per frame.
        withFrameNanos { }
        val nowMs = Clock.System.now().toEpochMilliseconds()
        // While the user drags, nothing is written to positionMs, so the dragged value stands.
        if (isDraggingProgress.getBooleanState().not()) {
            // The player itself is queried at most every 500 ms; in between the position is estimated.
            val shouldSample = nowMs - lastUpdateMs >= 500L
            if (shouldSample) {
                val durationValue = player.durationMs()
                if (durationValue > 0L) {
                    durationMs.setPositionState(durationValue)
                }
                lastUpdateMs = nowMs
            }
            // On frames that don't sample, this is 0, which forces the estimate below.
            val sampledPositionMs = if (shouldSample) {
                player.currentPositionMs()
            } else {
                0L
            }
            val estimatedPositionMs = estimatePositionMs(
                playbackAnchorPositionMs.getPlayingState(),
                playbackAnchorRealtimeMs.getElapsedState(),
            )
            // A positive sample moves the anchor to (sample, now), so later estimates start from
            // real player data. For example, a sample of 1200 at nowMs re-bases the estimates. A
            // sample of 0 falls back to the estimate.
            val nextPositionMs = if (sampledPositionMs > 0L) {
                playbackAnchorPositionMs.setAnchorPositionState(sampledPositionMs)
                playbackAnchorRealtimeMs.setElapsedState(nowMs)
                sampledPositionMs
            } else {
                estimatedPositionMs
            }
            // A known duration caps the position. With a duration of 10000 and an estimate of
            // 10040, the position becomes 10000.
            val clampedPositionMs = if (durationMs.getPositionState() > 0L) {
                nextPositionMs.coerceAtMost(durationMs.getPositionState())
            } else {
                nextPositionMs
            }
            positionMs.setLongState(clampedPositionMs)
            // Reaching the duration resets the player but leaves durationMs as it is.
            if (durationMs.getPositionState() > 0 && positionMs.getLongState() >= durationMs.getPositionState()) {
                resetPlayer(
                    player,
                    hasStarted,
                    isPlaying,
                    positionMs,
                    hasPreparedMedia,
                    isDraggingProgress,
                    playbackAnchorPositionMs,
                    playbackAnchorRealtimeMs,
                )
            }
        }
    }
}
