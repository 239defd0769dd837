package com.landalia.widget_cloud_player

// video view位置
enum class VideoViewPlace(place: Int) {
    // 全屏覆盖
    PLACE_OVER_SPREAD(0),
    // 竖屏默认显示在上面
    PLACE_POR_TOP(1),
    // 竖屏默认显示在下面
    PLACE_POR_BOTTOM(2),
    // 横屏在左边
    PLACE_LAND_LEFT(3),
    // 横屏在右边
    PLACE_LAND_RIGHT(4),
    // 横屏大窗口
    PLACE_LAND_BIG(5),
    // 横屏小窗口
    PLACE_LAND_SMALL(6),
    // 横屏视图正常显示
    PLACE_LAND_SHOW(7),
    // 横屏视图不显示
    PLACE_LAND_GONE(8),
    // 竖屏左下小窗口
    PLACE_POR_LEFT_BOTTOM(9),
    // 竖屏右下窗口
    PLACE_POR_RIGHT_BOTTOM(10),
    // 横屏分屏右上角窗口
    PLACE_LAND_SPILT_RIGHT_TOP(11),
    // 横屏分屏右下角窗口
    PLACE_LAND_SPILT_RIGHT_BOTTOM(12),
    // 横屏分屏左边窗口
    PLACE_LAND_SPILT_LEFT(13),
    // 横屏分屏小窗口上面
    PLACE_LAND_TOP_SMALL(14),
    // 横屏分屏小窗口下面，放置状态
    PLACE_LAND_BOTTOM_SMALL(15)
}
