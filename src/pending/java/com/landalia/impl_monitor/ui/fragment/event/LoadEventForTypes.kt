/*
 * Picks how to load a device's events for today, then either starts that load or reports why none
 * runs. Each branch either begins a load through the view model or posts true to
 * refreshCompleteEvent.
 */
package com.landalia.impl_monitor.ui.fragment.event

import app.datetime2.DateUtils
import app.device2.Uint32Checker
import com.landalia.api_monitor.entity.DeviceVasLoadType
import com.landalia.contact.Contact
import com.landalia.impl_monitor.utils.DeviceUtils
import logging.Logger2

internal suspend fun MonitorEventVM.loadEventForTypes(contact: Contact, refreshStartSec: Long) {
    // The load type is decided against the start of today in seconds, while the local branch
    // passes the same day start in milliseconds.
    val eventLoadType = DeviceUtils.getDeviceEventLoadType(contact, DateUtils.getDayStartMillis(System.currentTimeMillis()) / 1000)
    Logger2.info("MonitorEventVM", "eventLoadType:$eventLoadType")

    when (eventLoadType) {
        DeviceVasLoadType.LOAD_CLOUD_DATA -> {
            // Cloud events are only fetched for contacts that support the SaaS cloud or whose ID
            // falls outside the uint32 range. Any other cloud contact just ends the refresh, and
            // loadLocalData is left unchanged.
            if (contact.gSupportSaasCloud || Uint32Checker.isOutOfUint32Range(contact.contactId)) {
                loadLocalData = true
                loadTEvent(contact.contactId, messageType = "", startTime = refreshStartSec)
            } else {
                refreshCompleteEvent.postValue(true)
            }
        }

        DeviceVasLoadType.LOAD_LOCAL_DATA -> {
            loadLocalData = true
            getLocalDeviceAlarm(contact, DateUtils.getDayStartMillis(System.currentTimeMillis()))
        }

        DeviceVasLoadType.OPEN_ALERT, DeviceVasLoadType.OPEN_UPLOAD,
        DeviceVasLoadType.UN_SUPPORT_CLOUD, DeviceVasLoadType.UN_SUPPORT_ALL -> {
            loadLocalData = false
            otherLoadTypeLD.postValue(eventLoadType)
            refreshCompleteEvent.postValue(true)
        }

        else -> {
            loadLocalData = false
            otherLoadTypeLD.postValue(DeviceVasLoadType.NO_MESSAGE)
            refreshCompleteEvent.postValue(true)
        }
    }
}
