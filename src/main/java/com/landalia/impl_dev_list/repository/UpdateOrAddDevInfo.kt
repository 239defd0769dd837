/*
 * Replaces a cached contact with a deep copy of the incoming one, keeping the previous entry's IP
 * address. If the id is outside the unsigned 32-bit range, online state is refreshed through
 * refreshOnlineStateFromModel. Otherwise device status is applied and any saved contact config is
 * restored.
 */
package com.landalia.impl_dev_list.repository

import com.landalia.contact.Contact
import app.device2.Uint32Checker
import serialization.SerializableUtils

internal fun DevListCacheManager.onUpdateOrAddDevInfo(newDevInfo: Contact) {
    val needUpdateDevItem = contactMap[newDevInfo.contactId]
    contactMap.remove(newDevInfo.contactId)
    val transDevInfo = SerializableUtils.deepCopy(newDevInfo, 4096)
    needUpdateDevItem?.let { transDevInfo.ipadressAddress = needUpdateDevItem.ipadressAddress }
    contactMap[newDevInfo.contactId] = transDevInfo
    if (Uint32Checker.isOutOfUint32Range(transDevInfo.contactId)) {
        refreshOnlineStateFromModel(transDevInfo)
    } else {
        updateContactByDevInfo(transDevInfo)
        val savedConfig = contactConfigMap[transDevInfo.contactId]
        if (savedConfig != null) {
            transDevInfo.contactConfig = savedConfig
        }
    }
    postChangeNotification()
}
