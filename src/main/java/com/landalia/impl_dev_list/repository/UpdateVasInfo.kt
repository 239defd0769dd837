/*
 * Applies a server Vas support result to the cached contacts in the same way as the AI-support
 * update. A result whose JSON equals sharedDevName is ignored. Otherwise vasInfoMap is rebuilt and
 * each cached contact is synced against it. Changed contacts are sent to the list instance and the
 * database, and listeners are notified once.
 */
package com.landalia.impl_dev_list.repository

import app.numparse.NumberParser
import app.app.AppBuildInfo
import com.landalia.api_dev_list.api.IFListApi
import com.landalia.lib_json_kit.GsonKit
import com.cydara.entity.SupportVasResult
import app.componentlocator.ServiceLocator
import app.contact.db.ContactDao
import logging.Logger2

internal fun DevListCacheManager.onUpdateVasInfo(supportRet: SupportVasResult) {
    // A null data list returns silently, with no log and no notification.
    val deviceList = supportRet.data ?: return
    val ret = GsonKit.toJson(supportRet)
    if (sharedDevName == ret) {
        Logger2.info("DevListCacheManager", "onUpdateVasInfo:vas info in cache is newest")
        return
    }
    sharedDevName = ret
    vasInfoMap.clear()
    for (singleDev in deviceList) {
        val newCacheItem = SupportVasResult.DataBean()
        newCacheItem.deviceId = singleDev.deviceId
        newCacheItem.deviceName = singleDev.deviceName
        newCacheItem.area = singleDev.area
        newCacheItem.areaSupport = singleDev.areaSupport
        newCacheItem.status = singleDev.status
        newCacheItem.eventStatus = singleDev.eventStatus
        vasInfoMap[newCacheItem.deviceId] = newCacheItem
    }
    Logger2.info("DevListCacheManager", "onUpdateVasInfo start, contactMap size:${contactMap.size}")
    contactMap.entries.forEach {
        val cur = it.value
        var hadChanged = false

        // Unlike the AI update, entries here are matched on contactId rather than realContactID.
        val vasItem = vasInfoMap[cur.contactId]
        if (vasItem != null) {
            // The status and eventStatus strings are parsed with NumberParser before comparing,
            // because supportVas and cloudEventStatus hold parsed numbers.
            if (cur.supportVas != NumberParser.parseInt(vasItem.status)) {
                cur.supportVas = NumberParser.parseInt(vasItem.status)
                hadChanged = true
            }

            if (cur.cloudEventStatus != NumberParser.parseInt(vasItem.eventStatus)) {
                cur.cloudEventStatus = NumberParser.parseInt(vasItem.eventStatus)
                hadChanged = true
            }
        }

        if (hadChanged) {
            if (!IFListApi.DEPRECATED_FLIST) ServiceLocator.getInstance().getService(IFListApi::class.java)!!.fListInstance.updateContact(cur)
        }

        if (hadChanged) {
            ContactDao.updateContactNotify(AppBuildInfo.application, cur, false)
        }
    }
    Logger2.info("DevListCacheManager", "onUpdateVasInfo successful")
    postChangeNotification()
}
