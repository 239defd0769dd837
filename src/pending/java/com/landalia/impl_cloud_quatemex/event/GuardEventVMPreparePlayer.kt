package com.landalia.impl_cloud_quatemex.event

import androidx.lifecycle.Lifecycle
import com.landalia.alarm_adapter.entity.EventInfo
import com.landalia.impl_cloud_quatemex.smart_service.GuardServiceFactory

/**
 * 准备播放器
 *
 * @param eventInfo 事件信息
 * @param lifecycle 当前 Fragment 的生命周期
 */
private suspend fun GuardEventVM.preparePlayer(
    eventInfo: EventInfo, lifecycle: Lifecycle
) {
    // This suspends until the URL flow completes. Each URL is handed to the player in turn, and
    // the lifecycle state is checked at every emission.
    GuardServiceFactory.getPlayUrl2(eventInfo.deviceId, eventInfo).collect(
        PlayerUrlCollector(
            this, eventInfo, lifecycle
        )
    )
}
