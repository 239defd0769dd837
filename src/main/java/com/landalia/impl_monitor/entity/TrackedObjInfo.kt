/*
 * Tracked object with id, type, stream index, and position and size held as percentages.
 */
package com.landalia.impl_monitor.entity

data class TrackedObjInfo(
    val id: Int,
    val xPercent: Float,
    val yPercent: Float,
    val widthPercent: Float,
    val heightPercent: Float,
    val streamIndex: Int,
    val type: Int
)
