/*
 * After a zoom focus write succeeds, stores zoomValue in the device's cached writable properties,
 * refreshes them through the dev model service and reports true. A failure reports false and
 * leaves the cache as it is.
 */
package com.landalia.impl_monitor.ui.fragment.monitor_view

import com.landalia.compo_dev_setting.api.IDevModelInfoApi
import com.landalia.t_saas.kits.dev_model.IotDeviceWriteUtils
import app.componentlocator.ServiceLocator

class ZoomFocusCallback(
    private val deviceId: String,
    private val onResult: ((Boolean) -> Unit)?,
    private val zoomValue: Float,
) : IotDeviceWriteUtils.WriteCallback {
    override fun onSuccess() {
        val devModelInfoApi =
            ServiceLocator.getInstance()
                .getService(IDevModelInfoApi::class.java)
        val proWritable = devModelInfoApi?.getProWritable(deviceId)
        val zoomFocusW = proWritable?.zoomFocusW
        // If the service, the writable set or its zoomFocusW entry is missing, the cache is not
        // touched but success is still reported.
        if (proWritable != null && zoomFocusW != null) {
            zoomFocusW.value = zoomValue
            devModelInfoApi?.refreshProWritAble(deviceId, proWritable)
        }
        onResult?.invoke(true)
    }

    override fun onFailure(
        code: Int,
        message: String,
    ) {
        onResult?.invoke(false)
    }
}
