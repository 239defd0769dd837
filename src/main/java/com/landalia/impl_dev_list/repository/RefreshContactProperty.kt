/*
 * Overwrites one named field of a cached contact through reflection, then pushes the change to the
 * list instance, the database and change listeners. On each handled path, the callback is posted
 * to the main dispatcher. It gets false when the device is not cached, the field is absent or the
 * types differ. It gets true when the value is written or was already equal.
 */
package com.landalia.impl_dev_list.repository

import app.app.AppBuildInfo
import com.landalia.api_dev_list.api.IFListApi
import app.componentlocator.ServiceLocator
import app.contact.db.ContactDao
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.Logger2

internal suspend fun CoroutineScope.onRefreshContactProperty(devId: String, propertyName: String, propertyValue: Any, refreshComplete: (Boolean) -> Unit) {
    val curContact = DevListCacheManager.contactMap[devId]
    if (curContact == null) {
        Logger2.error("DevListCacheManager", "could not find dev from map, devId:$devId")
        launch(Dispatchers.Main) { refreshComplete(false) }
        return
    }
    try {
        // The property is looked up by name on the cached contact and overwritten in place
        val targetField = curContact.javaClass.getDeclaredField(propertyName)
        targetField.isAccessible = true
        val fieldValue = targetField[curContact]

        // A null current value skips this check, so any type can be written into a null field.
        // Otherwise the boxed classes must match exactly: an Int value for a Long field is
        // rejected.
        if (fieldValue != null && fieldValue.javaClass != propertyValue.javaClass) {
            launch(Dispatchers.Main) { refreshComplete(false) }
            Logger2.error("DevListCacheManager", "onUpdateDevUploadCloudState error, 更新项的数据类型不匹配，请检查数据是否正确")
            return
        }

        // Comparison uses equals, so an equal value skips every write and notification but still
        // reports success.
        if (propertyValue != fieldValue) {
            targetField.isAccessible = true
            targetField.set(curContact, propertyValue)
            if (!IFListApi.DEPRECATED_FLIST) ServiceLocator.getInstance().getService(IFListApi::class.java)!!.fListInstance.updateContact(curContact)
            Logger2.info("DevListCacheManager", "onDevVersionUpdate successful")
            DevListCacheManager.contactMap[devId] = curContact
            ContactDao.updateContactNotify(AppBuildInfo.application, curContact, false)
            DevListCacheManager.postChangeNotification()
            launch(Dispatchers.Main) { refreshComplete(true) }
        } else {
            Logger2.info("DevListCacheManager", "value is same")
            launch(Dispatchers.Main) { refreshComplete(true) }
        }
    } catch (e: NoSuchFieldException) {
        Logger2.info("DevListCacheManager", "NoSuchFieldException，设备信息中没有找到 $propertyName 的属性")
        launch(Dispatchers.Main) { refreshComplete(false) }
    }
}
