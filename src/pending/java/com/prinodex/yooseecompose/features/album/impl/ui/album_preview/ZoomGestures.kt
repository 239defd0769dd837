/*
 * Handles one pinch or pan gesture, from first touch until all pointers are lifted. It waits until
 * the movement passes the touch slop. Then it scales and pans the shared state and consumes the
 * moved pointer changes.
 */
package com.prinodex.yooseecompose.features.album.impl.ui.album_preview

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.calculateCentroidSize
import androidx.compose.foundation.gestures.calculatePan
import androidx.compose.foundation.gestures.calculateZoom
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.positionChanged
import androidx.compose.ui.unit.IntSize
import kotlinx.coroutines.Job
import kotlin.math.abs

/**
 * An unzoomed image needs two or more pointers whose pinch passes the slop. A zoomed image (scale
 * > 1.01) also accepts a pan that passes the slop. The pinch distance is |1 - zoomChange| ×
 * centroid size, so a 1.05 zoom at a 200 px centroid counts as 10 px. Once the gesture is
 * accepted, this stays true until it ends.
 */
private suspend fun AwaitPointerEventScope.handleZoomGestures(
    onZoomChanged: (Boolean) -> Unit,
    scale: MutableState<Float>,
    zoomAnimationJob: MutableState<Job?>,
    offset: MutableState<Offset>,
    containerSize: MutableState<IntSize>,
) {
    awaitFirstDown(requireUnconsumed = false)
    var isTransforming = false
    do {
        val event = awaitPointerEvent()
        val activePointerCount = event.changes.count { it.pressed }
        val zoomChange = event.calculateZoom()
        val panChange = event.calculatePan()
        val wasZoomed = scale.getFloatState() > 1.01f
        if (isTransforming.not()) {
            val centroidChange = event.calculateCentroidSize()
            val zoomTouchBoost = abs(1f - zoomChange) * centroidChange
            val panExceeded = panChange.getDistance() > viewConfiguration.touchSlop
            val zoomExceeded = zoomTouchBoost > viewConfiguration.touchSlop
            isTransforming = if (wasZoomed) {
                panExceeded || zoomExceeded
            } else {
                activePointerCount > 1 && zoomExceeded
            }
        }
        if (isTransforming) {
            // Cancelling the settle animation stops it from overwriting the scale and offset the
            // gesture is now setting.
            zoomAnimationJob.getJobState()?.cancel()
            val currentScale = scale.getFloatState()
            // Only multi-touch changes the scale, clamped to 1..4, so 3.5 × 1.2 gives 4. A single
            // finger only pans.
            val nextScale = if (activePointerCount > 1) {
                (currentScale * zoomChange).coerceIn(minimumValue = 1f, maximumValue = 4f)
            } else {
                currentScale
            }
            scale.setFloatState(nextScale)
            offset.setOffsetState(
                computeOffset(
                    containerSize = containerSize,
                    targetScale = nextScale,
                    targetOffset = offset.getOffsetState() + panChange,
                ),
            )
            onZoomChanged(nextScale > 1.01f)
            // Consuming the moved changes lets other pointer handlers that check consumption
            // ignore this gesture.
            event.changes.forEach { change ->
                if (change.positionChanged()) {
                    change.consume()
                }
            }
        }
    } while (event.changes.any { it.pressed })
}
