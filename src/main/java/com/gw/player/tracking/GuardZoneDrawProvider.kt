/*
 * Maps one guard zone's info to the style used to draw it.
 */
package com.gw.player.tracking

import com.gw.player.entity.GuardZoneInfo

/**
 * 警戒区绘制样式提供者
 *
 * 根据每个警戒区的信息动态决定骨架绘制样式。
 */
interface GuardZoneDrawProvider {
    fun provide(info: GuardZoneInfo): GuardZoneDrawStyle
}
