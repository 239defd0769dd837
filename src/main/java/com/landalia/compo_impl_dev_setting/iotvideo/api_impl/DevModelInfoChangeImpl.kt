/*
 * Adapts the IDevModelInfoChangeApi contract by passing each listener straight to the shared
 * DeviceInfoUtils instance, so adding and removing both act on that one registry.
 */
package com.landalia.compo_impl_dev_setting.iotvideo.api_impl

import app.callback4.DevModelInfoListener
import app.devicecache.DeviceInfoUtils
import com.landalia.compo_dev_setting.api.IDevModelInfoChangeApi

class DevModelInfoChangeImpl : IDevModelInfoChangeApi {
    override fun addDevModelInfoChangedListener(listener: DevModelInfoListener) {
        DeviceInfoUtils.getInstance().addListener(listener)
    }

    override fun removeDevModelInfoChangedListener(listener: DevModelInfoListener) {
        DeviceInfoUtils.getInstance().removeListener(listener)
    }

}
