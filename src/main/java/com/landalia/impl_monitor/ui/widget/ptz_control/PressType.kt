/*
 * Names which of the four zoom and focus buttons changed.
 */
package com.landalia.impl_monitor.ui.widget.ptz_control

enum class PressType {
    ZOOM_UP, ZOOM_DOWN, FOCUS_UP, FOCUS_DOWN
}
