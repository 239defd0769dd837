/*
 * Holds guard zone data with its stream index. Drawing passes the data, the index, the view's
 * native render handle and an optional style provider to a native method; the one-argument draw
 * calls it with a null provider.
 */
package com.gw.player.tracking

import com.gw.player.entity.GuardZoneData
import com.gw.player.entity.GuardZoneInfo
import com.gw.player.render.view.IGwVideoView

/**
 * 警戒区数据对象
 *
 * 通过 [data] 访问结构化警戒区信息。
 * 通过 [drawGuardZonesOverlay] 进行 Overlay 骨架渲染。
 */
class NativeGuardZoneData(
    override val data: GuardZoneData,
    override val streamIndex: Int
) : IGuardZoneData {

    override fun drawGuardZonesOverlay(videoView: IGwVideoView) {
        drawGuardZonesOverlay(videoView, null)
    }

    override fun drawGuardZonesOverlay(videoView: IGwVideoView, provider: GuardZoneDrawProvider?) {
        val renderView = videoView.getRenderView()
        // A zero handle means there is no native render target, so nothing is drawn.
        if (renderView == 0L) return
        nDrawGuardZonesOverlay(data, streamIndex, renderView, provider)
    }

    private external fun nDrawGuardZonesOverlay(
        data: GuardZoneData,
        streamIndex: Int,
        renderView: Long,
        provider: GuardZoneDrawProvider?
    )

    override fun toString(): String = "GuardZoneData(streamIndex=$streamIndex, data=$data)"
}
