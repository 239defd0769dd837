/*
 * Immutable record of a camera's zoom progress, with a touch-up flag and type.
 */
package com.landalia.impl_monitor.entity

data class ZoomViewInfo(
    val touchUp: Boolean,
    val camId: Int,
    val progress: Int,
    val infoType: ZoomInfoType,
)
