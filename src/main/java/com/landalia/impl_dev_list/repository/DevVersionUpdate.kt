/*
 * Applies a firmware version change for one cached device: a differing version updates the cached
 * contact and its modify time, goes to the FList instance unless that path is deprecated, is
 * persisted via ContactDao and triggers a change notification.
 */
package com.landalia.impl_dev_list.repository

import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import app.contact.db.ContactDao
import com.landalia.api_dev_list.api.IFListApi
import logging.Logger2

internal fun DevListCacheManager.onDevVersionUpdate(
    deviceId: String,
    devVersionInfo: String,
    reviseTime: String?
) {
    val dev = contactMap[deviceId]
    if (dev != null) {
        if (devVersionInfo != dev.cur_version) {
            dev.cur_version = devVersionInfo
            // Without a revise time, the current time in whole epoch seconds is stored, so 5500 ms
            // becomes "5".
            dev.modifyTime = reviseTime ?: (System.currentTimeMillis() / 1000).toString()
            if (!IFListApi.DEPRECATED_FLIST) {
                ServiceLocator.getInstance().getService(IFListApi::class.java)!!
                    .getFListInstance().updateContact(dev)
            }
            Logger2.info("DevListCacheManager", "onDevVersionUpdate successful")
            ContactDao.updateContactNotify(AppBuildInfo.application, dev, false)
            postChangeNotification()
        }
    } else {
        Logger2.error("DevListCacheManager", "could not find dev from map, devId:$deviceId")
    }
}
