/*
 * Chooses how to load a device's events from the load type that DeviceUtils reports for the start
 * of today. Only the cloud branch fetches data. Every other branch posts a load type for the UI,
 * or NO_MESSAGE for unlisted types, and then completes the refresh. In the cloud branch, an empty
 * garveVikList starts paging with loadTEvent. Otherwise getEventEntity is called with the given
 * event types.
 */
package com.landalia.impl_monitor.ui.fragment.event

import com.landalia.api_monitor.entity.DeviceVasLoadType
import com.landalia.contact.Contact
import com.landalia.impl_monitor.utils.DeviceUtils
import app.datetime2.DateUtils
import app.device2.Uint32Checker

/**
 * 内部执行：loadEventForTypes 的具体分支逻辑。
 */
internal suspend fun MonitorEventVM.loadEventForTypesBlock(
    contact: Contact,
    deviceId: String,
    eventType: List<Int>
) {
    // The day start is in milliseconds and is divided by 1000 to get seconds.
    val loadType = DeviceUtils.getDeviceEventLoadType(
        deviceContact = contact, timeStartSecond = DateUtils.getDayStartMillis(System.currentTimeMillis()) / 1000
    )
    when (loadType) {
        DeviceVasLoadType.LOAD_CLOUD_DATA -> {
            // Cloud loading continues if the contact supports the SaaS cloud or its contactId
            // passes the uint32 range check. Otherwise the refresh is only marked complete.
            if (!contact.gSupportSaasCloud && !Uint32Checker.checkDeviceAtUint32Range(contact.contactId)) {
                refreshCompleteEvent.postValue(true)
                return
            }

            if (garveVikList.isEmpty()) {
                // An empty cursor requests the first page.
                loadTEvent(contact.contactId, "")
            } else {
                getEventEntity(deviceId = deviceId, eventTypeList = eventType)
            }
        }

        DeviceVasLoadType.LOAD_LOCAL_DATA -> {
            refreshCompleteEvent.postValue(true)
        }

        DeviceVasLoadType.OPEN_ALERT,
        DeviceVasLoadType.OPEN_UPLOAD,
        DeviceVasLoadType.UN_SUPPORT_CLOUD,
        DeviceVasLoadType.UN_SUPPORT_ALL -> {
            otherLoadTypeLD.postValue(loadType)
            refreshCompleteEvent.postValue(true)
        }

        else -> {
            otherLoadTypeLD.postValue(DeviceVasLoadType.NO_MESSAGE)
            refreshCompleteEvent.postValue(true)

        }
    }
}
