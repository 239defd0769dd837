/*
 * Three display states: portrait, portrait full screen and landscape full screen.
 */
package com.landalia.compo_impl_monitor_playback.ui.widget

enum class ScreenMode {
    VERTICAL, // 竖屏
    VERTICAL_FULL_SCREEN, // 竖屏全屏
    HORIZONTAL_FULL_SCREEN // 横屏全屏
}
