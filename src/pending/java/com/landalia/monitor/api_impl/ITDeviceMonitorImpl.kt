/*
 * Implements the monitor API by opening IoTMonitorActivity for a device that it looks up by id
 * through the service locator. If the device list service is missing or the lookup yields null,
 * nothing is started. The intent carries the device object and the record and multi-view flags. It
 * adds the multi-view device list only when the launch comes from the multi-view screen, and an
 * AP-connect flag only while AP mode is active.
 */
package com.landalia.monitor.api_impl

import app.componentlocator.ServiceLocator
import android.app.Activity
import android.content.Context
import android.content.Intent
import com.landalia.api_ap_mode.api.IApModeApi
import com.landalia.api_dev_list.api.IDevListApi
import com.landalia.api_monitor.api.ITDeviceMonitorApi
import com.landalia.api_monitor.entity.MonitorLaunchConfig
import com.landalia.monitor.tdevice.IoTMonitorActivity

class ITDeviceMonitorImpl: ITDeviceMonitorApi {

    override fun startTDeviceMonitorActivity(context: Context, config: MonitorLaunchConfig) {
        val devApi = ServiceLocator.getInstance().getService(IDevListApi::class.java)
        val contact = devApi?.obtainDevInfoWithDevId(config.deviceId)
        if (contact != null) {
            val intent = Intent(context, IoTMonitorActivity::class.java)
            intent.putExtra("contact", contact)
            intent.putExtra("requestRecord", config.requestRecord)
            intent.putExtra("fromMultiMonitor", config.fromMultiViewActivity)
            if (config.fromMultiViewActivity) {
                intent.putStringArrayListExtra(
                    "multiMonitor",
                    config.multiMonitorDeviceList
                )
            }
            val apModeApi = ServiceLocator.getInstance().getService(IApModeApi::class.java)
            // A missing AP mode service counts as not in AP mode, so the flag is left out.
            if (apModeApi?.isApMode() == true) {
                intent.putExtra("iot_ap_connect", true)
            }
            // Starting an activity from a non-Activity context, such as the application context,
            // requires FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    /**
     * A null activity yields false.
     */
    override fun checkResumeActivityIsIoTMonitorActivity(activity: Activity?): Boolean {
        return activity is IoTMonitorActivity
    }

    override fun onMount() {
        super.onMount()
    }

    override fun onUnmount() {
        super.onUnmount()
    }
}
