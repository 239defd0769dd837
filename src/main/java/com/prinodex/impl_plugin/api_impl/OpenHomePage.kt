/*
 * Looks up the device by id and opens its home page only when the lookup succeeds with non-null
 * data; otherwise nothing happens.
 */
package com.prinodex.impl_plugin.api_impl

import com.gw.gwiotapi.GWIotFacade
import com.gw.gwiotapi.entities.DeviceOptions2
import com.gw.gwiotapi.entities.Result2

internal suspend fun handleOpenHomePage(deviceId: String) {
    val deviceRet = GWIotFacade.getDevice(deviceId)
    if (deviceRet is Result2.Success) {
        val device = deviceRet.data ?: return
        val options = DeviceOptions2(device)
        GWIotFacade.openHome(options)
    }
}
