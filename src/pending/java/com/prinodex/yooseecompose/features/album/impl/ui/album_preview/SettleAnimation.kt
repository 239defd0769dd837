/*
 * Animates scale and offset from start to target values over about 180 ms with cubic ease-out, one
 * step per frame. The time of the first frame is the origin. Progress is the elapsed nanoseconds
 * divided by 1,000,000 and then by 180, clamped to 0..1, so 90 ms gives 0.5. Each frame reports
 * whether the scale is above 1.01. After the loop, the state is set exactly to the targets, so
 * interpolation rounding can't leave it slightly off.
 */
package com.prinodex.yooseecompose.features.album.impl.ui.album_preview

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.geometry.Offset

private suspend fun settleZoomAnimation(
    startScale: Float,
    targetScale: Float,
    startOffset: Offset,
    targetOffset: Offset,
    onZoomChanged: (Boolean) -> Unit,
    scale: MutableState<Float>,
    offset: MutableState<Offset>,
) {
    var startFrameMs: Long? = null
    do {
        val frameNanos = withFrameNanos { it }
        val origin = startFrameMs ?: frameNanos.also { startFrameMs = it }
        val progress = ((frameNanos - origin).toFloat() / 1_000_000f / 180L)
            .coerceIn(minimumValue = 0f, maximumValue = 1f)
        val eased = easeOutCubicValue(progress)
        scale.setFloatState(lerpFloatValue(startScale, targetScale, eased))
        offset.setOffsetState(lerpOffsetValue(startOffset, targetOffset, eased))
        onZoomChanged(scale.getFloatState() > 1.01f)
    } while (progress < 1f)
    scale.setFloatState(targetScale)
    offset.setOffsetState(targetOffset)
    onZoomChanged(targetScale > 1.01f)
}
