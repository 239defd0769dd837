/*
 * Updates a cached device's MCU version in place, then persists the contact through ContactDao and
 * posts a change notification; unknown device ids are only logged.
 */
package com.landalia.impl_dev_list.repository

import app.app.AppBuildInfo
import app.contact.db.ContactDao
import logging.Logger2

internal fun DevListCacheManager.onDevMcuVersionUpdate(
    deviceId: String,
    mcuVersion: String
) {
    val dev = contactMap[deviceId]
    if (dev != null) {
        // An unchanged value skips the database write and the notification entirely.
        if (mcuVersion != dev.devMcuVersion) {
            dev.devMcuVersion = mcuVersion
            Logger2.info("DevListCacheManager", "onDevMcuVersionUpdate successful")
            ContactDao.updateContactNotify(AppBuildInfo.application, dev, false)
            postChangeNotification()
        }
    } else {
        Logger2.error("DevListCacheManager", "onDevMcuVersionUpdate could not find dev from map, devId:$deviceId")
    }
}
