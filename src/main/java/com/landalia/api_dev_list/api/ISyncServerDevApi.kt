/*
 * Pushes local device additions, updates and deletions to the server, and converts between the
 * local Contact and the server DeviceSync form.
 */
package com.landalia.api_dev_list.api

import apiannotation.ApiImpl
import app.componentlocator.LifecycleMountable
import com.landalia.contact.Contact
import com.cydara.entity.DeviceSync
import contact.callback.ContactOperationListener

@ApiImpl(apiImplPath = "com.landalia.impl_dev_list.impl.SyncServerDevApiImpl")
interface ISyncServerDevApi : LifecycleMountable {
    /**
     * 添加设备
     */
    fun addServerDevice(contact: Contact)

    /**
     * 更新设备信息
     */
    fun updateServerDevice(contact: Contact)

    /**
     * 删除设备
     */
    fun delServerDevice(contact: Contact, callback: ContactOperationListener?)

    /**
     * The result is nullable, so callers must handle getting no DeviceSync. serverDev2LocalDev
     * likewise returns a nullable Contact for the reverse direction.
     */
    fun localDev2ServerDev(contact: Contact): DeviceSync?

    fun serverDev2LocalDev(deviceSync: DeviceSync): Contact?
}
