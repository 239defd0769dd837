package com.landalia.t_device_monitor

/**
 * 枪球设备两路画面的布局类型（type为回调给外部的布局值）
 */
enum class ViewType(val type: Int) {
    //枪上球下
    GUN_UP_BALL_DOWN(0),

    //枪下球上
    GUN_DOWN_BALL_UP(1),

    //枪左球右
    GUN_LEFT_BALL_RIGHT(2),

    //枪右球左
    GUN_RIGHT_BALL_LEFT(3),

    //枪大球小
    GUN_BIG_BALL_SMALL(4),

    //枪小球大
    GUN_SMALL_BALL_BIG(5),

    //只显示枪
    GUN_SHOW_BALL_DISMISS(6),

    //只显示球
    GUN_DISMISS_BALL_SHOW(7)
}
