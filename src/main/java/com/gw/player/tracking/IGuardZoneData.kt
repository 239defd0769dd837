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
interface IGuardZoneData {

    val data: GuardZoneData

    val streamIndex: Int

    val config: Int
        get() = data.config

    val zoneCount: Int
        get() = data.zoneCount

    val zones: List<GuardZoneInfo>
        get() = data.zones

    /**
     * 在视频画面上绘制警戒区 Overlay 骨架（默认样式）
     */
    fun drawGuardZonesOverlay(videoView: IGwVideoView)

    /**
     * 在视频画面上绘制警戒区 Overlay 骨架（自定义样式提供者）
     *
     * 通过 provider 根据每个警戒区的信息动态决定骨架样式。
     */
    fun drawGuardZonesOverlay(videoView: IGwVideoView, provider: GuardZoneDrawProvider?) {
        // The default ignores the provider and always uses the default style. Implementations that
        // support custom styles must override this overload.
        drawGuardZonesOverlay(videoView)
    }
}
