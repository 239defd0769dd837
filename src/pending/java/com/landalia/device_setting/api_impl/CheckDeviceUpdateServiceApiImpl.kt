/*
 * Starts device update checks by passing the context and an optional device id array straight to
 * CheckDeviceUpdateService.startCheck. onMount and onUnmount add nothing beyond the interface
 * defaults.
 */
package com.landalia.device_setting.api_impl

import android.content.Context
import com.landalia.compo_dev_setting.api.ICheckDeviceUpdateServiceApi
import com.landalia.device_setting.device_update.CheckDeviceUpdateService

class CheckDeviceUpdateServiceApiImpl : ICheckDeviceUpdateServiceApi {
    override fun startCheckDeviceUpdate(context: Context, deviceIds: Array<String>?) {
        CheckDeviceUpdateService.startCheck(context, deviceIds)
    }

    override fun onMount() {
        super<ICheckDeviceUpdateServiceApi>.onMount()
    }

    override fun onUnmount() {
        super<ICheckDeviceUpdateServiceApi>.onUnmount()
    }
}
