package app.geometry

import android.graphics.PointF

/**
 * A sight line from origin to target and the obstacle edges (two points each) that may block it.
 */
data class VisibilityResult(
    val visibilityLine: List<PointF>,
    val blockingEdges: List<List<PointF>>,
)
