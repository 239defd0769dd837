package com.landalia.widget_common.float_window.enums

/**
 * The screen side a floating window sticks to, as WindowAnimator's enter and exit animators read it.
 */
enum class SidePattern {
    DEFAULT
}
