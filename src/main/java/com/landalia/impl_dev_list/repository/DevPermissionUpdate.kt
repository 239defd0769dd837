/*
 * Applies a permission change for one cached device: a differing value is written to the cached
 * contact, passed to the FList instance unless that path is deprecated, persisted via ContactDao,
 * then announced with a change notification.
 */
package com.landalia.impl_dev_list.repository

import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import app.contact.db.ContactDao
import com.landalia.api_dev_list.api.IFListApi
import logging.Logger2

internal fun DevListCacheManager.onDevPermissionUpdate(
    deviceId: String,
    devPermission: Long
) {
    val dev = contactMap[deviceId]
    if (dev != null) {
        if (devPermission != dev.permission) {
            dev.permission = devPermission
            if (!IFListApi.DEPRECATED_FLIST) {
                // The !! throws if no IFListApi service is registered.
                ServiceLocator.getInstance().getService(IFListApi::class.java)!!
                    .getFListInstance().updateContact(dev)
            }
            Logger2.info("DevListCacheManager", "onDevPermissionUpdate successful")
            ContactDao.updateContactNotify(AppBuildInfo.application, dev, false)
            postChangeNotification()
        }
    } else {
        Logger2.error("DevListCacheManager", "could not find dev from map, devId:$deviceId")
    }
}
