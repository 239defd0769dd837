/*
 * Component API for AP mode. It reports whether AP mode is active or allowed, exits it, and lists
 * local devices, contacts and IoT devices. The implementing class is named by string in @ApiImpl
 * rather than referenced directly.
 */
package com.landalia.api_ap_mode.api

import apiannotation.ApiImpl
import com.landalia.contact.Contact
import com.landalia.lib_saas.entity.LocalDevice
import com.landalia.t_saas.bean.DeviceSyncHolder
import app.componentlocator.LifecycleMountable

@ApiImpl(apiImplPath = "com.landalia.impl_ap_mode.impl.ApModeImpl")
interface IApModeApi : LifecycleMountable {

    fun isApMode(): Boolean
    fun isAllowUseApMode(): Boolean
    fun exitApMode()
    fun obtainLocalDevList(): MutableList<LocalDevice>
    fun getActivityClass(activityName: String): Class<*>?
    fun obtainDevList(): MutableList<Contact>
    fun obtainIotDevList(): List<Contact>
    /**
     * The return type is nullable, so callers must handle a device id that yields no Contact.
     */
    fun obtainDevInfoWithDevId(devId: String): Contact?

    fun obtainIoTDeviceList(): List<DeviceSyncHolder>
}
