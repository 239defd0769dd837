package com.gw.player.constants

/**
 * No Int lookup here; value is the numeric mode, 0 to 7.
 */
enum class RenderMode(val value: Int) {
    ///普通长方形模式（正常模式）
    DEFAULT(0),

    ///半球模式
    PANO_HALF_SPHERE(1),

    ///筒形模式
    PANO_CYLINDER(2),

    ///小行星模式
    PANO_SCROLL(3),

    ///四画面模式
    PANO_FOUR_SCREEN(4),

    ///复合模式（小行星 + 四画面）
    PANO_MIX(5),

    ///广角模式
    PANO_WIDE_ANGLE(6),
    ///鱼眼模式
    FISHEYE(7);
}
