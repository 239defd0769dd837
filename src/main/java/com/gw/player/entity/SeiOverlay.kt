/*
 * Turns one frame's overlay items into polygons for a video view and passes them on in one call.
 * drawOnView picks a style for each item, from the caller's override or from defaultStyleForItem.
 * It then drops items with a bad vertex count or non-finite coordinates and converts the rest to
 * GL coordinates. Equality and hashing compare the items array by content.
 */
package com.gw.player.entity

import com.gw.player.constants.DrawLineWay
import com.gw.player.render.IVideoRender
import com.gw.player.render.view.IGwVideoView

/**
 * 一帧内的多组多边形叠加绘制数据（与 [SeiOverlayItem.vertexes] 配合使用）。
 * [items] 为每组一个多边形。
 */
data class SeiOverlay(
    val items: Array<SeiOverlayItem>,
    /** 帧宽度 */
    val frameWidth: Int,
    /** 帧高度 */
    val frameHeight: Int
) {
    /**
     * 将多组多边形按各组 [SeiOverlayItem.kind] 对应的 RGBA、线型写入渲染层。
     * 顶点数不足、为奇数或含非有限值的项会被跳过。
     *
     * @param styleOverride 若提供，则以其返回的颜色与线型为准，返回 null 时跳过该项；否则使用 [defaultStyleForItem]。
     * @see SeiOverlayKind 规则类型取值
     */
    fun drawOnView(
        videoView: IGwVideoView,
        styleOverride: ((SeiOverlayItem) -> SeiOverlayDrawStyle?)? = null,
    ): Boolean {
        // These three lists stay parallel: entry k in each describes the same accepted item, so
        // every skip must happen before any add.
        val vertexesList = ArrayList<FloatArray>(items.size)
        val colors = ArrayList<IVideoRender.GwColor>(items.size)
        val lineWays = ArrayList<DrawLineWay>(items.size)
        for (item in items) {
            // A null style drops the item; it comes from an override returning null, or from an
            // unsupported kind or line way in the default.
            val style = (if (styleOverride != null) styleOverride(item) else defaultStyleForItem(item)) ?: continue
            val vs = item.vertexes
            // This needs at least two points (4 floats) and an even count, so that x and y values
            // pair up.
            if (vs.size < 4 || vs.size % 2 != 0) {
                continue
            }
            var bad = false
            for (f in vs) {
                if (f.isInfinite() || f.isNaN()) {
                    bad = true
                    break
                }
            }
            if (bad) {
                continue
            }
            // LINES draws separate two-point segments, so the float count must be a multiple of 4;
            // for example, 6 floats (three points) are skipped.
            if (style.lineWay == DrawLineWay.LINES) {
                if (vs.size % 4 != 0) {
                    continue
                }
            }
            val glVertexes = FloatArray(vs.size)
            // 顶点为 0..1 的归一化坐标（y 轴向下），转换为 NDC: (2x-1, 1-2y)
            var i = 0
            while (i < vs.size) {
                // Example: (0.25, 0.25) becomes (-0.5, 0.5); y is flipped because it grows
                // downward in the input but upward in NDC.
                glVertexes[i] = vs[i] * 2f - 1f
                glVertexes[i + 1] = 1f - vs[i + 1] * 2f
                i += 2
            }
            vertexesList.add(glVertexes)
            colors.add(style.color.copy())
            lineWays.add(style.lineWay)
        }
        // The call is made even when every item was skipped, with empty arrays; the Boolean
        // returned is the view's own result.
        return videoView.setOverlayPolygons(
            vertexesList.toTypedArray(),
            colors.toTypedArray(),
            lineWays.toTypedArray()
        )
    }

    companion object {
        /**
         * 按 [SeiOverlayItem.kind] 与 [SeiOverlayItem.lineWay] 给出缺省颜色与线型，
         * 不支持的类型或线型返回 null。
         */
        @JvmStatic
        fun defaultStyleForItem(item: SeiOverlayItem): SeiOverlayDrawStyle? {
            // The raw int is matched against each DrawLineWay value, and an unmatched int rejects
            // the item.
            val lw: DrawLineWay = when (item.lineWay) {
                DrawLineWay.LINES.value -> DrawLineWay.LINES
                DrawLineWay.LINE_LOOP.value -> DrawLineWay.LINE_LOOP
                DrawLineWay.LINE_STRIP.value -> DrawLineWay.LINE_STRIP
                else -> return null
            }
            // Only GUARD_ZONE (yellow) and TRACKING_BOX (red) have defaults, so other kinds such
            // as MULTI_RECT are drawn only through a styleOverride.
            val color: IVideoRender.GwColor = when (item.kind) {
                SeiOverlayKind.GUARD_ZONE -> IVideoRender.GwColor(1f, 0.8f, 0f, 1f) // 警戒区域：黄
                SeiOverlayKind.TRACKING_BOX -> IVideoRender.GwColor(1f, 0f, 0f, 1f) // 跟踪框：红
                else -> return null
            }
            return SeiOverlayDrawStyle(color, lw)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false
        other as SeiOverlay
        if (frameWidth != other.frameWidth) return false
        if (frameHeight != other.frameHeight) return false
        // Arrays need contentEquals, because the generated equals would compare the array
        // reference.
        if (!items.contentEquals(other.items)) return false
        return true
    }

    /**
     * This hashes the same fields as equals, using the array's content hash so that equal overlays
     * hash alike.
     */
    override fun hashCode(): Int {
        var result = frameWidth
        result = 31 * result + frameHeight
        result = 31 * result + items.contentHashCode()
        return result
    }
}
