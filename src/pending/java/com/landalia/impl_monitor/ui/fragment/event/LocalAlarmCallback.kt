/*
 * Finishes a request for a device's local alarms on behalf of the view model. A failure puts the
 * view model's alarm list back to the snapshot taken before the request. The error is reported
 * only when this request is still the latest. A success names the alarms of type 1 and picks out
 * this contact's records for the target day. Either way refreshCompleteEvent gets true at the end.
 */
package com.landalia.impl_monitor.ui.fragment.event

import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import app.datetime2.DateUtils
import app.http.subscriber.HttpListener
import app.numparse.parseLong
import defencearea.DefenceAreaUtils
import com.landalia.api_monitor.entity.DeviceVasLoadType
import com.landalia.compo_api_account.api.sp.AccountSPApi
import com.landalia.contact.Contact
import com.landalia.database_shared.olddb.alarmrecord.AlarmRecord
import com.landalia.database_shared.olddb.defence_area.DefenceArea
import com.landalia.res_shared.R
import logging.Logger2

internal class LocalAlarmCallback(
    private val vm: MonitorEventVM,
    private val targetMillis: Long,
    private val contact: Contact,
    private val snapshot: ArrayList<AlarmRecord>,
    private val seq: Int,
    private val isEventLoad: Boolean,
) : HttpListener<Any> {

    override fun onStart() {}

    override fun onError(errorCode: String?, throwable: Throwable?) {
        Logger2.error("MonitorEventVM", "getLocalDeviceAlarm onError errorCode = $errorCode, throwable = ${throwable?.message}")
        vm.allLocalAlarms.clear()
        vm.allLocalAlarms.addAll(snapshot)
        // Only report the failure when this is still the latest request
        if (seq == vm.requestSeq) {
            if (!isEventLoad) {
                vm.otherLoadTypeLD.postValue(DeviceVasLoadType.LOAD_ERROR)
            } else {
                // Network failures post null in place of the error code, and other failures post
                // the raw code.
                val error = if (vm.isNetworkError(errorCode, throwable)) null else errorCode
                vm.eventLoadFailEvent.postValue(error)
            }
        }
        vm.refreshCompleteEvent.postValue(true)
    }

    override fun onNext(result: Any) {
        // The copy is shallow, so renaming records here also changes the records held in
        // allLocalAlarms.
        val newAlarmRecordList = ArrayList(vm.allLocalAlarms)
        val contactAlarms = ArrayList<AlarmRecord>()
        // One DefenceArea is reused as the lookup key and refilled from each alarm's group and
        // item.
        val defenceArea = DefenceArea()
        val iterator = newAlarmRecordList.iterator()
        while (iterator.hasNext()) {
            val record = iterator.next()
            if (1 == record.alarmType) {
                defenceArea.group = record.group
                defenceArea.item = record.item
                // Without an account service, the lookup uses an empty user ID.
                val userId = ServiceLocator.getInstance().getService(AccountSPApi::class.java)?.getUserId() ?: ""
                val area = DefenceAreaUtils.findDefenceArea(AppBuildInfo.application, userId, record.deviceId, defenceArea)
                if (area != null) {
                    record.name = area.name
                } else {
                    record.name = AppBuildInfo.application.getString(R.string.G4) + (record.group - 1) * 8 + (record.item + 1)
                }
            }
            // A record is kept when its alarm time, parsed as a number, formats to the same month
            // and day as targetMillis and it belongs to this contact.
            if (DateUtils.formatMonthDay(record.alarmTime.parseLong()) == DateUtils.formatMonthDay(targetMillis) && record.deviceId == contact.contactId) {
                contactAlarms.add(record)

            }
        }
        Logger2.info("MonitorEventVM", "contactAlarms size:${contactAlarms.size}")
        vm.refreshCompleteEvent.postValue(true)
    }
}
