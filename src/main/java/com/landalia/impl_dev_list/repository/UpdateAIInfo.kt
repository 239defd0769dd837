/*
 * Applies a server AI-support result to the cached contacts. The whole result is serialized and
 * compared with the JSON stored in sharedDevUid, so an identical result is ignored. Otherwise
 * aiInfoMap is rebuilt from copies of each entry, keyed by device id. Each cached contact whose
 * realContactID has an entry has its supportAI synced. Changed contacts are sent to the list
 * instance and the database, and listeners are notified once at the end.
 */
package com.landalia.impl_dev_list.repository

import app.app.AppBuildInfo
import com.landalia.api_dev_list.api.IFListApi
import com.landalia.lib_json_kit.GsonKit
import com.cydara.entity.SupportAIResult
import app.componentlocator.ServiceLocator
import app.contact.db.ContactDao
import logging.Logger2

internal fun DevListCacheManager.onUpdateAIInfo(supportRet: SupportAIResult) {
    val deviceList = supportRet.data
    if (deviceList == null) {
        Logger2.error("DevListCacheManager", "onUpdateAIInfo support ai data is null")
        return
    }
    val ret = GsonKit.toJson(supportRet)
    if (sharedDevUid == ret) {
        Logger2.info("DevListCacheManager", "onUpdateAIInfo:ai info in cache is newest")
        return
    }
    sharedDevUid = ret
    // The map is cleared first so that devices missing from the new result drop out. When device
    // ids repeat, the last entry wins.
    aiInfoMap.clear()
    for (singleDev in deviceList) {
        val newCacheItem = SupportAIResult.DataBean()
        newCacheItem.deviceId = singleDev.deviceId
        newCacheItem.deviceName = singleDev.deviceName
        newCacheItem.area = singleDev.area
        newCacheItem.areaSupport = singleDev.areaSupport
        newCacheItem.support = singleDev.support
        aiInfoMap[newCacheItem.deviceId] = newCacheItem
    }

    Logger2.info("DevListCacheManager", "onUpdateAIInfo update data start")
    contactMap.entries.forEach {
        val cur = it.value
        val aiCache = aiInfoMap[cur.realContactID]
        if (aiCache != null) {
            var hadChanged = false

            if (cur.supportAI != aiCache.support) {
                cur.supportAI = aiCache.support
                hadChanged = true
            }

            if (hadChanged) {
                if (!IFListApi.DEPRECATED_FLIST) ServiceLocator.getInstance().getService(IFListApi::class.java)!!.fListInstance.updateContact(cur)
            }

            if (hadChanged) {
                ContactDao.updateContactNotify(AppBuildInfo.application, cur, false)
            }
        }
    }
    postChangeNotification()
    Logger2.info("DevListCacheManager", "onUpdateAIInfo update data successful")
}
