/*
 * Updates a cached contact's online state and offline time, but persists only when the online
 * state changed. A positive offlineTime is multiplied by 1000, so 1700 becomes 1700000. Listeners
 * are notified even when the id is not cached.
 */
package com.landalia.impl_dev_list.repository

import app.app.AppBuildInfo
import app.contact.db.ContactDao

internal fun DevListCacheManager.onUpdateTDevStatusInfo(
    devId: String,
    realOnlineStatus: Int,
    offlineTime: Long
) {
    var hasChanged = false
    contactMap[devId]?.let {
        if (realOnlineStatus != it.onLineState) {
            it.onLineState = realOnlineStatus
            hasChanged = true
        }
        if (offlineTime > 0) {
            it.offlineTime = offlineTime * 1000
        }
        if (hasChanged) {
            ContactDao.updateContactNotify(AppBuildInfo.application, it, false)
        }
    }
    postChangeNotification()
}
