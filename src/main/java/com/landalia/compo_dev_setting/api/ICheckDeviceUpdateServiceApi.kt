/*
 * Declares one call that starts an update check for a batch of devices, given as an Array of id
 * strings with a Context.
 */
package com.landalia.compo_dev_setting.api

import android.content.Context
import apiannotation.ApiImpl
import app.componentlocator.LifecycleMountable

@ApiImpl(apiImplPath = "com.landalia.device_setting.api_impl.CheckDeviceUpdateServiceApiImpl")
interface ICheckDeviceUpdateServiceApi : LifecycleMountable {
    fun startCheckDeviceUpdate(context: Context, devIds: Array<String>)
}
