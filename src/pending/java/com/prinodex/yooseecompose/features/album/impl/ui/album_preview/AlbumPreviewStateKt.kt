/*
 * Zoom, pan, animation and playback helpers for the album preview. computeZoomOffset derives
 * per-axis pan limits from the content size and scale, and computeOffsetValue clamps a requested
 * pan to those limits. easeOutCubic and the lerp functions turn an animation fraction into
 * in-between values, while advanceByElapsed adds wall-clock play time to a total. The remaining
 * functions each read or write one Compose MutableState, many by forwarding to another accessor,
 * so every access ends at state.value. resetPlayerState releases the player and then clears all
 * seven playback states in one pass.
 */
package com.prinodex.yooseecompose.features.album.impl.ui.album_preview

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.IntSize
import com.prinodex.kmpbase.gwplayer.GWPlayer
import kotlin.time.Clock
import kotlin.time.ExperimentalTime
import kotlinx.coroutines.y1_2

/**
 * Clamps each axis of offset to plus or minus its pan limit, so limits (500, 300) turn a requested
 * (700, -400) into (500, -300). When the limit is zero, because the size is unknown or the scale
 * is at most 1, the result is Offset.Zero whatever was requested.
 */
fun computeOffsetValue(state: MutableState<IntSize>, scale: Float, offset: Offset): Offset {
    val minOffset = computeZoomOffset(state, scale)
    return if (minOffset == Offset.Zero) {
        Offset.Zero
    } else {
        Offset(
            x = offset.x.coerceIn(-minOffset.x, minOffset.x),
            y = offset.y.coerceIn(-minOffset.y, minOffset.y),
        )
    }
}

/**
 * The curve moves fast at first and slows near 1, with 0 mapping to 0 and 1 to 1; for example, 0.5
 * gives 1 - 0.5^3 = 0.875.
 */
fun easeOutCubic(value: Float): Float {
    val inverse = 1f - value
    return 1f - inverse * inverse * inverse
}

// Adds the time passed since startedAtMs to totalMs; a non-positive start means not started.
@OptIn(ExperimentalTime::class)
fun advanceByElapsed(totalMs: Long, startedAtMs: Long): Long {
    if (startedAtMs <= 0L) return totalMs
    val elapsed = Clock.System.now().toEpochMilliseconds() - startedAtMs
    // Negative elapsed time, as when the clock reads earlier than startedAtMs, is clamped to 0 so
    // the total never shrinks; a total of 3000 with start 10000 and now 12500 gives 5500.
    return totalMs + elapsed.coerceAtLeast(0L)
}

fun computeOffset(state: MutableState<IntSize>, scale: Float, offset: Offset): Offset {
    return computeOffsetValue(state, scale, offset)
}

fun easeOutCubicValue(value: Float): Float {
    return easeOutCubic(value)
}

fun advanceOffsetByElapsed(totalMs: Long, startedAtMs: Long): Long {
    return advanceByElapsed(totalMs, startedAtMs)
}

fun getLongValue(state: MutableState<Long>): Long = state.value

fun setLongValue(state: MutableState<Long>, value: Long) {
    state.value = value
}

fun getBooleanValue(state: MutableState<Boolean>): Boolean = state.value

fun setBooleanValue(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

fun getElapsedValue(state: MutableState<Long>): Long = state.value

fun setElapsedValue(state: MutableState<Long>, value: Long) {
    state.value = value
}

fun resetPlayerState(
    player: GWPlayer,
    isPlaying: MutableState<Boolean>,
    isPaused: MutableState<Boolean>,
    position: MutableState<Long>,
    hasValidSize: MutableState<Boolean>,
    showError: MutableState<Boolean>,
    progress: MutableState<Long>,
    elapsed: MutableState<Long>,
) {
    // The player is released before any state is cleared. Afterwards position, progress and
    // elapsed read 0 and the four flags read false, whatever they held before.
    player.release()
    setPlayingValue(isPlaying, false)
    setPausedValue(isPaused, false)
    setLongValue(position, 0L)
    setFlagValue(hasValidSize, false)
    setVisibleValue(showError, false)
    setElapsedValue(progress, 0L)
    setLongRaw(elapsed, 0L)
}

/**
 * Each wrapper from here on forwards to a one-line accessor further down, and reads or writes go
 * straight to state.value.
 */
fun setBooleanState(state: MutableState<Boolean>, value: Boolean) {
    setBooleanValue(state, value)
}

fun getBooleanState(state: MutableState<Boolean>): Boolean {
    return getBooleanValue(state)
}

fun getLongState(state: MutableState<Long>): Long {
    return getLongValue(state)
}

fun setLongState(state: MutableState<Long>, value: Long) {
    setLongValue(state, value)
}

fun getPlayingState(state: MutableState<Long>): Long {
    return getLongRaw(state)
}

fun setLongRawState(state: MutableState<Long>, value: Long) {
    setLongRaw(state, value)
}

fun getElapsedState(state: MutableState<Long>): Long {
    return getElapsedValue(state)
}

fun setElapsedState(state: MutableState<Long>, value: Long) {
    setElapsedValue(state, value)
}

fun isPausedState(state: MutableState<Boolean>): Boolean {
    return isPlayingValue(state)
}

fun getPositionState(state: MutableState<Long>): Long {
    return getPositionValue(state)
}

fun setPositionState(state: MutableState<Long>, value: Long) {
    setPositionValue(state, value)
}

fun resetPlayer(
    player: GWPlayer,
    isPlaying: MutableState<Boolean>,
    isPaused: MutableState<Boolean>,
    position: MutableState<Long>,
    hasValidSize: MutableState<Boolean>,
    showError: MutableState<Boolean>,
    progress: MutableState<Long>,
    elapsed: MutableState<Long>,
) {
    resetPlayerState(player, isPlaying, isPaused, position, hasValidSize, showError, progress, elapsed)
}

fun getJobState(state: MutableState<y1_2>): y1_2 {
    return getJobValue(state)
}

fun getFloatState(state: MutableState<Float>): Float {
    return getFloatValue(state)
}

fun setFloatState(state: MutableState<Float>, value: Float) {
    setFloatValue(state, value)
}

fun getOffsetState(state: MutableState<Offset>): Offset {
    return getOffsetValue(state)
}

fun setOffsetState(state: MutableState<Offset>, value: Offset) {
    setOffsetValue(state, value)
}

fun lerpFloatValue(start: Float, end: Float, progress: Float): Float {
    return lerpFloat(start, end, progress)
}

fun lerpOffsetValue(start: Offset, end: Offset, progress: Float): Offset {
    return lerpOffset(start, end, progress)
}

fun isVisibleState(state: MutableState<Boolean>): Boolean {
    return getVisibleValue(state)
}

fun setVisibleValue(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

fun getVisibleValue(state: MutableState<Boolean>): Boolean = state.value

fun setFlagState(state: MutableState<Boolean>, value: Boolean) {
    setFlagValue(state, value)
}

fun getFlagState(state: MutableState<Boolean>): Boolean {
    return getActiveValue(state)
}

fun setFlagValue(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

fun getActiveValue(state: MutableState<Boolean>): Boolean = state.value

fun getLongRaw(state: MutableState<Long>): Long = state.value

fun setLongRaw(state: MutableState<Long>, value: Long) {
    state.value = value
}

fun setPlayingValue(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

fun isPlayingValue(state: MutableState<Boolean>): Boolean = state.value

fun setPausedValue(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

fun getPositionValue(state: MutableState<Long>): Long = state.value

fun setPositionValue(state: MutableState<Long>, value: Long) {
    state.value = value
}

fun getJobValue(state: MutableState<y1_2>): y1_2 = state.value

fun getFloatValue(state: MutableState<Float>): Float = state.value

fun setFloatValue(state: MutableState<Float>, value: Float) {
    state.value = value
}

fun getOffsetValue(state: MutableState<Offset>): Offset = state.value

fun setOffsetValue(state: MutableState<Offset>, value: Offset) {
    state.value = value
}

/**
 * Progress 0 gives start and 1 gives end, so start 1, end 3 and progress 0.25 give 1.5. Progress
 * is not clamped, so values outside 0..1 extrapolate past the endpoints.
 */
fun lerpFloat(start: Float, end: Float, progress: Float): Float {
    return start + (end - start) * progress
}

/**
 * Both axes use the same progress, so x and y reach end together.
 */
fun lerpOffset(start: Offset, end: Offset, progress: Float): Offset {
    return Offset(
        x = lerpFloat(start.x, end.x, progress),
        y = lerpFloat(start.y, end.y, progress),
    )
}

// Largest pan distance per axis for content of the given size scaled by scale.
fun computeZoomOffset(state: MutableState<IntSize>, scale: Float): Offset {
    // A non-positive width or height, meaning no measured size yet, or a scale of 1 or less leaves
    // nothing to pan, so both limits are zero.
    if (getIntSizeValue(state).width <= 0 || getIntSizeValue(state).height <= 0 || scale <= 1f) return Offset.Zero
    // Scaling grows the content by size * (scale - 1), split evenly between both sides, so width
    // 1000 and height 600 at scale 1.5 give limits (250, 150).
    val extraWidth = (getIntSizeValue(state).width * (scale - 1f)) / 2f
    val extraHeight = (getIntSizeValue(state).height * (scale - 1f)) / 2f
    return Offset(extraWidth, extraHeight)
}

fun getIntSizeValue(state: MutableState<IntSize>): IntSize = state.value
