package com.gw.player.entity

import com.gw.player.constants.DrawLineWay
import com.gw.player.render.IVideoRender

/**
 * 绘制单条多边形时对渲染层使用的 RGBA、线型（与 [com.gw.player.render.view.IGwVideoView.setOverlayPolygons] 对应）。
 */
data class SeiOverlayDrawStyle(
    val color: IVideoRender.GwColor,
    val lineWay: DrawLineWay,
)
