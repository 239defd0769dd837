/*
 * Four watermark corners, each mapped to an integer code 0–3.
 */
package com.landalia.impl_monitor.utils

enum class WaterMarkPosition(val value: Int) {
    LEFT_TOP(0), LEFT_BOTTOM(1), RIGHT_TOP(2), RIGHT_BOTTOM(3)
}
