package com.gw.player.entity

/**
 * 点
 * @property x x 坐标
 * @property y y 坐标
 */
data class GwPoint<T : Number>(
    val x: T,
    val y: T
)
