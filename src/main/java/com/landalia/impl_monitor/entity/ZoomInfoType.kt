/*
 * Tells progress-based zoom information apart from scale-view zoom information.
 */
package com.landalia.impl_monitor.entity

enum class ZoomInfoType {
    PROGRESS,
    SCALE_VIEW,
}
