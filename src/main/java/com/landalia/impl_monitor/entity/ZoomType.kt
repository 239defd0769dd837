/*
 * Zoom kinds, each given a Chinese label as a constructor argument.
 */
package com.landalia.impl_monitor.entity

enum class ZoomType(label: String) {
    VIEW("电子放大"),
    FORCE("变焦放大")
}
