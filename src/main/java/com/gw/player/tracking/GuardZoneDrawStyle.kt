package com.gw.player.tracking

import com.gw.player.render.IVideoRender

/**
 * 警戒区骨架绘制样式
 *
 * 控制 Overlay 渲染阶段警戒区多边形的骨架绘制方式
 *
 * @param strokeColor 骨架颜色
 * @param strokeWidth 骨架线宽
 * @param fillColor   填充色（传 null 表示不填充）
 */
data class GuardZoneDrawStyle(
    val strokeColor: IVideoRender.GwColor = IVideoRender.GwColor(1.0f, 0.8f, 0.0f, 1.0f),
    val strokeWidth: Float = 2.0f,
    val fillColor: IVideoRender.GwColor? = null
)
