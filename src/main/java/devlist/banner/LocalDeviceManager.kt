/*
 * Maps DeviceSync records to Contact rows and applies them to the local contact database for the
 * account user looked up from ServiceLocator. Batch methods log the list and then call the
 * single-device method once per entry; empty lists are skipped without logging. Queries convert
 * stored contacts back to DeviceSync and hand them to a listener, while updates merge a sync
 * record into the stored contact or a new one.
 */
package devlist.banner

import android.text.TextUtils
import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import app.contact.db.ContactDao
import app.devicesync.DeviceSyncListener
import app.device5.DeviceSyncUtils
import com.landalia.compo_api_account.api.sp.AccountSPApi
import com.landalia.contact.Contact
import com.cydara.entity.DeviceSync
import logging.Logger2
import prepoint.PrepointEditTrack

/**
 * 本地设备管理器
 *
 * 负责本地设备的增、删、查、改
 */
object LocalDeviceManager {

    private const val TAG = "LocalDeviceKits"

    /** 将设备同步对象转换为描述字符串 */
    private fun toDescription(device: DeviceSync): CharSequence {
        return device.toString()
    }

    /** 将设备同步对象转换为日志字符串 */
    private fun toLogText(device: DeviceSync): CharSequence {
        return device.toString()
    }

    /**
     * 添加单个本地设备，仅在 dropFlag 为 1 时写入
     */
    fun addLocalDevice(device: DeviceSync) {
        val contact = DeviceSyncUtils.deviceSyncToContact(device)
        // Records whose converted dropFlag is anything other than 1 are dropped without a write.
        if (contact.dropFlag == 1) {
            ContactDao.addOrUpdate(AppBuildInfo.application, contact)
        }
    }

    /**
     * 批量添加本地设备
     */
    fun addLocalDevices(devices: List<DeviceSync>) {
        if (devices.isNotEmpty()) {
            Logger2.info(TAG, "addLocalDevices devices = ${devices.joinToString(transform = { toDescription(it) })}")
            devices.forEach { addLocalDevice(it) }
        }
    }

    /**
     * 删除单个本地设备
     */
    fun deleteLocalDevice(device: DeviceSync) {
        val contact = DeviceSyncUtils.deviceSyncToContact(device)
        val api = ServiceLocator.getInstance().getService(AccountSPApi::class.java)
        val userId = api?.userId ?: ""
        // Restores the stored contact for this user and then removes its prepoints; with no
        // account service both use an empty user ID.
        ContactDao.restoreContact(AppBuildInfo.application, userId, contact)
        PrepointEditTrack.removePrepoint(AppBuildInfo.application, userId, contact.contactId)
    }

    /**
     * 批量删除本地设备
     */
    fun deleteLocalDevices(devices: List<DeviceSync>) {
        if (devices.isNotEmpty()) {
            Logger2.info(TAG, "delLocalDevices devices = ${devices.joinToString(transform = { toLogText(it) })}")
            devices.forEach { deleteLocalDevice(it) }
        }
    }

    /**
     * 查询当前用户的本地设备列表
     *
     * @param listener 设备同步回调
     */
    fun queryLocalDevices(listener: DeviceSyncListener?) {
        val api = ServiceLocator.getInstance().getService(AccountSPApi::class.java)
        val userId = api?.userId ?: ""
        Logger2.info(TAG, "queryLocalDevices userId=$userId")
        val contacts = ContactDao.loadContactsByUser(userId)
        val devices = DeviceSyncUtils.contactsToDeviceSyncs(contacts)
        // A null conversion result is replaced by an empty list, so a non-null listener always
        // gets a list; a null listener still runs the query.
        listener?.onDevicesSynced(devices ?: arrayListOf())
    }

    /**
     * 更新本地设备信息，当前用户 ID 为空时跳过
     */
    fun updateLocalDevice(device: DeviceSync) {
        val api = ServiceLocator.getInstance().getService(AccountSPApi::class.java)
        val userId = api?.userId
        // TextUtils.isEmpty treats both null and "" as empty, so a missing account service also
        // skips the update.
        if (TextUtils.isEmpty(userId)) {
            Logger2.debug(TAG, "updateLocalDevice userId is empty, skip")
            return
        }
        Logger2.info(TAG, "updateLocalDevice device = $device")
        val existingContact = ContactDao.findContact(userId, device.getDeviceID())
        // With no stored match, the sync record merges into a fresh Contact; a null merge result
        // ends the call without writing.
        val contact = DeviceSyncUtils.mergeSyncIntoContact(existingContact ?: Contact(), device) ?: return
        ContactDao.updateContact(AppBuildInfo.application, contact)
    }
}
