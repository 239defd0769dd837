/*
 * Marks a cached device as having permission management started, on both its contact and the
 * matching devInfoList entries, then persists the contact and posts a change notification; nothing
 * changes when canManagePermissions already holds.
 */
package com.landalia.impl_dev_list.repository

import app.app.AppBuildInfo
import app.contact.db.ContactDao
import app.device.permission.DevicePermissionUtils
import logging.Logger2

internal fun DevListCacheManager.onDevStartPermissionManagerUpdate(deviceId: String) {
    Logger2.info(
        "DevListCacheManager",
        "onDevStartPermissionManagerUpdate(deviceId = $deviceId)"
    )
    val dev = contactMap[deviceId]
    if (dev != null) {
        if (!DevicePermissionUtils.canManagePermissions(dev)) {
            dev.startPermissionManage = 1
            devInfoList?.forEach {
                if (it.devId.toString() == deviceId) {
                    // Sets bit 0 and keeps the other bits, so a value of 4 becomes 5 and 5 stays
                    // 5.
                    it.devUseAuthManage = 1 or it.devUseAuthManage
                }
            }
            ContactDao.updateContactNotify(AppBuildInfo.application, dev, false)
            postChangeNotification()
        }
    } else {
        Logger2.error(
            "DevListCacheManager",
            "onDevStartPermissionManagerUpdate(deviceId = $deviceId), could not find dev from map"
        )
    }
}
