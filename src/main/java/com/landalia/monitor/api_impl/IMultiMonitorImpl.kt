/*
 * Opens the multi-view screen for a list of device ids, optionally bringing one device into focus
 * by first looking up its contact through the device list service.
 */
package com.landalia.monitor.api_impl

import android.content.Context
import app.componentlocator.ServiceLocator
import com.landalia.api_dev_list.api.IDevListApi
import com.landalia.api_monitor.api.IMultiMonitorApi
import com.landalia.monitor.multi_monitor.MultiViewActivity

class IMultiMonitorImpl : IMultiMonitorApi {

    override fun startMultiMonitorActivity(
        context: Context,
        deviceIds: ArrayList<String>,
        foucusDeviceId: String?
    ) {
        if (foucusDeviceId != null) {
            // A missing device list service or an unknown id gives null here, so the elvis
            // operator falls back to the plain launch without a focused contact.
            ServiceLocator.getInstance().get(IDevListApi::class.java)?.obtainDevInfoWithDevId(
                foucusDeviceId
            )?.let {
                MultiViewActivity.startMultiViewWithContact(
                    context,
                    deviceIds,
                    it
                )
            } ?: MultiViewActivity.startMultiView(context, deviceIds)
        } else {
            MultiViewActivity.startMultiView(context, deviceIds)
        }
    }

}
