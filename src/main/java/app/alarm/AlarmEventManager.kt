/*
 * Keeps an in-memory list of the newest alarm events for the devices the current account may edit.
 * loadLastAlarmEvent empties the list, builds the request's contact IDs from the device list
 * service filtered by edit permission, and asks the account's HTTP service for the newest events.
 * The success callback appends the parsed alarm list into the same list that cachedAlarmEvents
 * returns. Because clearing happens before the asynchronous request, readers may see an empty list
 * until the response arrives, and a failed request leaves the cleared list untouched.
 */
package app.alarm

import com.google.gson.JsonObject
import com.landalia.api_backstage_task.entity.AlarmEventEntity
import com.landalia.api_backstage_task.entity.AlarmEventEntity.AlarmEvent
import com.landalia.api_dev_list.api.IDevListApi
import com.landalia.compo_api_account.api.AccountMgrApi
import com.landalia.lib_json_kit.GsonKit
import com.fenrevo.iotvideo.accountmgr.AccountMgrInstance
import com.fenrevo.iotvideo.utils.rxjava.SubscriberListener
import app.componentlocator.ServiceLocator
import app.device.permission.DevicePermissionUtils
import logging.Logger2
import app.numparse.parseLong

object AlarmEventManager {
    /**
     * Shared and handed out directly by cachedAlarmEvents, so callers read and can modify this
     * same instance.
     */
    private var alarmEvents: MutableList<AlarmEvent>? = mutableListOf()

    val cachedAlarmEvents: MutableList<AlarmEvent>?
        get() = alarmEvents

    fun loadLastAlarmEvent() {
        Logger2.info("AlarmEventManager", "loadLastAlarmEvent")
        alarmEvents?.clear()
        val api = ServiceLocator.getInstance().getService(AccountMgrApi::class.java)
        // Falls back to the YOSEE account manager when AccountMgrApi is not registered or returns
        // no manager.
        val accountMgr = api?.getAccountMgr() ?: AccountMgrInstance.YOSEE.get()
        accountMgr.httpService.getNewestEvent(true, contactIds, object : SubscriberListener {
            override fun onStart() {
            }

            override fun onFail(throwable: Throwable) {
            }

            override fun onSuccess(jsonObject: JsonObject) {
                val alarmEventEntity =
                    GsonKit.fromJson(jsonObject.toString(), AlarmEventEntity::class.java)
                val alarmList = alarmEventEntity?.alarmData?.alarmList
                if (alarmList != null) {
                    val alarmEvents = cachedAlarmEvents
                    // Appends rather than replaces; emptying happens only in loadLastAlarmEvent
                    // before the request is sent.
                    alarmEvents?.addAll(alarmList)
                }
            }
        })
    }

    // 获取可编辑设备的联系人ID列表
    val contactIds: LongArray?
        get() {
            val api = ServiceLocator.getInstance().getService(IDevListApi::class.java)
            val contactList = api?.obtainDevListForJava()

            if (contactList != null) {
                // 创建一个空的 MutableList 来存储 contact ID
                val contactIdList: MutableList<Long> = ArrayList()

                // 遍历 contactList，过滤出可编辑的设备，并将其 contactId 转换为 Long 类型
                for (contact in contactList) {
                    // Devices without edit permission are skipped, so an account with only such
                    // devices yields an empty array, not null.
                    if (DevicePermissionUtils.canEditDevice(contact)) {
                        contactIdList.add(contact.contactId.parseLong())
                    }
                }

                // 将 MutableList 转换为 LongArray
                return contactIdList.toLongArray()
            } else {
                // 如果 contactList 为 null，返回 null
                return null
            }
        }
}
