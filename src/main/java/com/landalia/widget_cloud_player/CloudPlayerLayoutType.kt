/*
 * Three screen modes: normal portrait, full-screen portrait and landscape.
 */
package com.landalia.widget_cloud_player

/**
 * 云视频播放界面类型
 */
enum class CloudPlayerLayoutType(title:String) {
    PORTRAIT_NORMAL("普通竖屏"),    //竖屏普通
    PORTRAIT_FULL_SCREEN("全屏竖屏"), //竖屏全屏
    LANDSCAPE_FULL_SCREEN("横屏竖屏"), //横屏
}
