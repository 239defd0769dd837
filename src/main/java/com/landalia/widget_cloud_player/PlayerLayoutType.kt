package com.landalia.widget_cloud_player

/**
 * Constants carry no value, so inserting one shifts later ordinals.
 */
enum class PlayerLayoutType {
    /**
     * 普通
     */
    TYPE_NORMAL,

    /**
     * 2窗
     */
    TYPE_TWO_VIDEO_PLAYER,

    /**
     * 3窗
     */
    TYPE_THREE_VIDEO_PLAYER,

    /**
     * 2个视频 多目
     */
    TYPE_TWO_VIDEO_MULTI_PLAYER,

    /**
     * 3个视频 多目
     */
    TYPE_THREE_VIDEO_MULTI_PLAYER,

    /**
     * 全景
     */
    TYPE_PANORAMA_PLAYER,

    /**
     * 4个分屏
     */
    TYPE_FOUR_VIDEO_MULTI_PLAYER,

    /**
     * 4个分屏，竖屏
     */
    TYPE_FOUR_VIDEO_SPLIT_PORTRAIT
}
