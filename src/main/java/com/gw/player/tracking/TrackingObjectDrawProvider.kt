/*
 * As a fun interface, a lambda can map a tracked object to its style.
 */
package com.gw.player.tracking

import com.gw.player.entity.TrackingObjectInfo

/**
 * 跟踪目标绘制样式提供者
 *
 * 根据每个目标的信息动态决定骨架绘制样式。
 */
fun interface TrackingObjectDrawProvider {
    fun provide(objectInfo: TrackingObjectInfo): TrackingObjectDrawStyle
}
