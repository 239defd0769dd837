/*
 * Stores the contact's real type in loadType, fetching device info first when no writable state is
 * cached; if that fetch fails, loadType keeps its old value.
 */
package com.landalia.smart_guard

import app.devicecache.DeviceInfoUtils
import com.landalia.contact.Contact
import kotlin.jvm.internal.Ref

private suspend fun loadTDeviceType(
    contact: Contact,
    loadType: Ref.IntRef,
    model: KeyBoardViewModel,
    startTime: Long
) {
    val writable = DeviceInfoUtils.getInstance().getWritable(contact.contactId)
    if (writable != null) {
        loadType.element = model.getRealType(contact, startTime)
        return
    }
    val result = model.getDeviceMsg(contact)
    if (result) loadType.element = model.getRealType(contact, startTime)
}
