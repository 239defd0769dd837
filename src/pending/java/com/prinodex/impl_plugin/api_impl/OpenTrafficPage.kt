package com.prinodex.impl_plugin.api_impl

import com.gw.gwiotapi.IotFacade

internal suspend fun openTrafficPage(deviceId: String) {
    // The request carries the default solution; the call's return value is not used.
    IotFacade.queryTraffic(TrafficPageRequest(deviceId))
}
