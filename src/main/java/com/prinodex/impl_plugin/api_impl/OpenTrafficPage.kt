/*
 * Opens the traffic page from the device id alone, wrapped in a request object.
 */
package com.prinodex.impl_plugin.api_impl

import com.gw.gwiotapi.GWIotFacade

internal suspend fun handleOpenTrafficPage(deviceId: String) {
    GWIotFacade.openTrafficPage(TrafficPageRequest(deviceId))
}
