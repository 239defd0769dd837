package com.landalia.widget_common.float_window.enums

/**
 * Where the floating window may be shown, as each constant's comment describes.
 */
enum class ShowPattern {
    //指定当前App的Activity内显示
    CURRENT_ACTIVITY,
    //前台全局显示
    FOREGROUND,
    //后台全局显示
    BACKGROUND,
    //所有时候全局显示
    ALL_TIME
}
