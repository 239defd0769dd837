/*
 * Snapshot of one device camera's zoom bounds, current zoom, zoom type and label-visibility flag.
 */
package com.landalia.impl_monitor.entity

data class CameraZoomInfo(
    val deviceId: String,
    val camId:Int,
    val minZoom: Float,
    val maxZoom: Float,
    val currentZoom: Float,
    val type: ZoomType,
    val showZoomTxt: Boolean,
)
