/*
 * Names each arrangement that CloudPlayerLayout can give its one to four video containers, from a
 * single view to split, big-small, grid and single-enlarged layouts.
 */
package com.landalia.widget_cloud_player

enum class PlayerViewType(value:Int) {
    NORMAL(0),
    TWO_CAM_PORTRAIT(1),
    THREE_CAM_PORTRAIT_BIG_SMALL(2),
    TWO_CAM_LAND_SPLIT(3),
    TWO_CAM_LAND_BIG_SMALL(4),
    TWO_CAM_LAND_SHOW_HIDE(5),
    THREE_CAM_LAND_SPLIT(6),
    THREE_CAM_LAND_BIG_SMALL(7),
    THREE_CAM_LAND_SHOW_HIDE(8),
    THREE_CAM_SPLIT_PORTRAIT(9),
    FOUR_CAM_SPLIT_PORTRAIT(10),
    FOUR_CAM_PORTRAIT(11),
    FOUR_CAM_LAND_SPLIT(12),
    FOUR_CAM_LAND_BIG_SMALL(13),
    FOUR_CAM_LAND_SHOW_HIDE(14);
}
