/*
 * Tags that tell the normal video view from the second one.
 */
package com.landalia.widget_cloud_player

enum class VideoViewTag {
    // 普通视图
    NORMAL_VIDEO_VIEW,

    // 第二个视图
    SECOND_VIDEO_VIEW,
}
