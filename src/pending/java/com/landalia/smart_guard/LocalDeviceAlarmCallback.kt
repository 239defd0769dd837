/*
 * After a request finishes, builds one contact's day event list and marked dates from the view
 * model's local alarm records. Each record with alarm type 1 is named from its stored defence area
 * or given a generated name. Contact records matching timeMillis's day and year become events,
 * sorted newest first and posted to recordListEvent. Contact alarm times also fill marDates, which
 * is posted to markDatesEvent. Errors are ignored and nothing is posted.
 */
package com.landalia.smart_guard

import app.numparse.NumberParser
import app.app.AppBuildInfo
import app.http.subscriber.HttpListener
import app.componentlocator.ServiceLocator
import app.datetime2.DateUtils
import app.defencearea.DefenceAreaUtils
import logging.Logger2
import com.landalia.alarm_adapter.entity.EventInfo
import com.landalia.compo_api_account.api.sp.AccountSPApi
import com.landalia.contact.Contact
import com.landalia.database_shared.olddb.alarmrecord.AlarmRecord
import com.landalia.database_shared.olddb.defence_area.DefenceArea
import com.landalia.res_shared.R
import java.util.Calendar

internal class LocalDeviceAlarmCallback(
    private val model: KeyBoardViewModel,
    private val timeMillis: Long,
    private val contact: Contact
) : HttpListener<Any?> {
    override fun onStart() {
    }

    override fun onError(s: String?, throwable: Throwable?) {}

    override fun onNext(o: Any?) {
        val tempBeanList = ArrayList<EventInfo>()
        val contacts: MutableList<Long> = ArrayList()
        // One DefenceArea object is reused as the query key, and only its group and item change
        // for each record.
        val defenceArea = DefenceArea()
        for (i in model.allLocalAlarms) {
            val alarmRecord = i as AlarmRecord
            if (1 == alarmRecord.alarmType) {
                defenceArea.group = alarmRecord.group
                defenceArea.item = alarmRecord.item
                val accountSPApi = ServiceLocator.getInstance()
                    .getService(AccountSPApi::class.java)
                val userId = accountSPApi?.userId ?: ""
                val queryResult = DefenceAreaUtils.queryDefenceArea(
                    AppBuildInfo.application, userId, alarmRecord.deviceId, defenceArea
                )
                if (queryResult != null) {
                    alarmRecord.name = queryResult.name
                } else {
                    // The fallback numbers areas eight per group: group 2, item 3 gives
                    // (2-1)*8+(3+1) = 12, which is appended to the string resource.
                    val name =
                        AppBuildInfo.application.getString(R.string.G4) + (((alarmRecord.group - 1) * 8 + (alarmRecord.item + 1)))
                    alarmRecord.name = name
                }
            }
            // Only alarms for this contact on the same formatted day and year as timeMillis go
            // into the list.
            if (DateUtils.formatMonthDay(NumberParser.parseLong(alarmRecord.alarmTime)) == DateUtils.formatMonthDay(
                    timeMillis
                ) && yearOf(NumberParser.parseLong(alarmRecord.alarmTime)) == yearOf(timeMillis)
            ) {
                if (alarmRecord.deviceId == contact.contactId) {
                    val eventEntity: EventInfo = model.alarmRecordToEventEntity(alarmRecord)
                    tempBeanList.add(eventEntity)
                }
            }
            if (alarmRecord.deviceId == contact.contactId) {
                // Adds the time only when model.containsDay reports its day absent from the times
                // gathered so far.
                if (!model.containsDay(contacts, NumberParser.parseLong(alarmRecord.alarmTime))) {
                    contacts.add(NumberParser.parseLong(alarmRecord.alarmTime))
                }
            }
        }
        // Sorting is skipped for zero or one event, because the order cannot change.
        if (tempBeanList.size > 1) {
            tempBeanList.sortWith(StartTimeDescComparator())
        }
        model.recordListEvent.postValue(
            KeyBoardViewModel.QueryEventList(
                list = tempBeanList
            )
        )
        Logger2.info("KeyBoardViewModel", "contactAlarms size:" + tempBeanList.size)
        // This contact's entry in marDates is replaced, and then the whole map is posted.
        model.marDates[contact.contactId] = contacts
        model.markDatesEvent.postValue(model.marDates)
    }

    /**
     * Calendar.getInstance() uses the default time zone, so the year follows device settings.
     */
    private fun yearOf(millis: Long): Int {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = millis
        return calendar.get(Calendar.YEAR)
    }
}
