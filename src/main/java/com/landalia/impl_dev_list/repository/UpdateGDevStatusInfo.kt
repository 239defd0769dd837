/*
 * Parses a device status JSON string into devInfoList and reapplies it to every cached contact.
 * Only contacts that updateContactByDevInfo reports as changed are written to the database. A
 * string equal to sharedDevId returns early, without notifying.
 */
package com.landalia.impl_dev_list.repository

import app.app.AppBuildInfo
import com.landalia.lib_json_kit.GsonKit
import app.contact.db.ContactDao
import logging.Logger2

internal fun DevListCacheManager.onUpdateGDevStatusInfo(gDevStatusInfo: String) {
    if (sharedDevId == gDevStatusInfo) {
        Logger2.info("DevListCacheManager", "updateGDevStatusInfo:dev status info is not change")
        return
    }
    sharedDevId = gDevStatusInfo
    devInfoList = GsonKit.fromJson(
        sharedDevId,
        DevStatusInfoListType().type
    )
    for (key in contactMap.keys()) {
        contactMap[key]?.let {
            if (updateContactByDevInfo(it)) {
                ContactDao.updateContactNotify(AppBuildInfo.application, it, false)
            }
        }
    }
    postChangeNotification()
}
