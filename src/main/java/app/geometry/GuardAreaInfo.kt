package app.geometry

import android.graphics.PointF

/** One guard area of a camera picture: its id, its corner points in video pixels and the grid cells it covers. */
data class GuardAreaInfo(
    val id: Int,
    val points: MutableList<PointF>?,
    val cellIndexes: MutableList<Int>,
)
