/*
 * Checks whether a given Activity is the IoT monitor screen, and starts a monitor screen from a
 * MonitorLaunchConfig. Implementers also have to supply their own onMount and onUnmount.
 */
package com.landalia.api_monitor.api

import android.app.Activity
import android.content.Context
import apiannotation.ApiImpl
import app.componentlocator.LifecycleMountable
import com.landalia.api_monitor.entity.MonitorLaunchConfig

@ApiImpl(apiImplPath = "com.landalia.monitor.api_impl.ITDeviceMonitorImpl")
interface ITDeviceMonitorApi : LifecycleMountable {
    // Redeclared without a default body, so implementations must provide them
    override fun onMount()

    override fun onUnmount()

    fun checkResumeActivityIsIoTMonitorActivity(activity: Activity): Boolean

    fun startTDeviceMonitorActivity(context: Context, config: MonitorLaunchConfig)
}
