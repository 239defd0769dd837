/*
 * Opens the multi-device monitor screen for an ArrayList of device ids, with an optional current
 * id that may be null.
 */
package com.landalia.api_monitor.api

import android.content.Context
import apiannotation.ApiImpl
import app.componentlocator.LifecycleMountable

@ApiImpl(apiImplPath = "com.landalia.monitor.api_impl.IMultiMonitorImpl")
interface IMultiMonitorApi : LifecycleMountable {
    fun startMultiMonitorActivity(
        context: Context,
        monitorDeviceIdList: ArrayList<String>,
        currentDeviceId: String?
    )
}
