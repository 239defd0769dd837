/*
 * Queries bird detail for an event through the QuateMex service and collects the resulting flow
 * into a BirdDetailCollector.
 */
package com.landalia.impl_monitor.ui.fragment.functionbar

import app.componentlocator.ServiceLocator
import com.landalia.alarm_adapter.entity.EventInfo
import com.landalia.api_cloud_quatemex.api.IQuateMexApi

suspend fun MonitorFunctionBarVM.queryBirdDetailFlow(eventInfo: EventInfo) {
    // If the service or the returned flow is null nothing happens; otherwise this suspends until
    // the flow completes.
    ServiceLocator.getInstance().getService(IQuateMexApi::class.java)?.queryEventBirdDetail(
        eventInfo.deviceId,
        eventInfo.alarmId
    )?.collect(BirdDetailCollector(this, eventInfo))
}
