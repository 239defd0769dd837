package com.landalia.t_device_monitor

/**
 * 设备视频布局类型
 */
enum class VideoViewType {
    //普通设备监控
    NORMAL,

    //摄像机监控
    GUN_BALL_MONITOR,

    //数字摄像机监控
    DIGITAL_GUN_BALL_MONITOR,

    //摄像机回放
    GUN_BALL_PLAYBACK,

    //摄像机多窗口
    GUN_BALL_MULTI,

    //三目设备监控
    THREE_CAM_DEVICE_MONITOR,

    //三目设备回放
    THREE_CAM_DEVICE_PLAYBACK,

    //三目设备多窗口
    THREE_CAM_DEVICE_MULTI
}
