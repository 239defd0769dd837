/*
 * Serves a device's alarm-event data from locally stored alarm records rather than from a remote
 * service. Both flow methods resolve the current user id through ServiceLocator (an empty string
 * when the account API is absent), query that user's records for the device, emit exactly one
 * value and close. getCloudState passes the records to dbInfoToEventInfo, which converts each one
 * with buildEventInfo, keeps only the requested day and groups the events under hour title rows.
 * Deletion removes rows by parsed id and then reports success.
 */
package com.landalia.impl_cloud_quatemex.smart_service.impl

import app.alarm.db.AlarmRecordDao
import android.content.Context
import app.app.AppBuildInfo
import logging.Logger2
import com.landalia.alarm_adapter.entity.EventInfo
import com.landalia.api_cloud_quatemex.entity.BirdIdentify
import com.landalia.compo_api_account.api.sp.AccountSPApi
import com.landalia.database_shared.olddb.alarmrecord.AlarmRecord
import com.landalia.impl_cloud_quatemex.smart_service.api.GuardEventResult
import com.landalia.impl_cloud_quatemex.smart_service.api.IDevGuardService
import app.datetime2.DateUtils
import eventlist.EventListItem
import alarm.event.item.TitleItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.withContext
import app.componentlocator.ServiceLocator
import app.numparse.parseInt
import app.numparse.parseLong

object LocalDevGuardServiceImpl : IDevGuardService {

    private const val TAG = "LocalDevGuardServiceImp"

    /**
     * Returned by getEventCache; nothing in this object writes to it, so callers manage its
     * contents.
     */
    private val guardEventCache = hashMapOf<String, List<EventListItem>>()
    private val birdIdentifyCache = hashMapOf<String, BirdIdentify>()

    /**
     * Returns true for every device and time, as isAlarmCached does.
     */
    override fun needAddMark(deviceId: String, time: Long): Boolean = true

    override fun getEventCache(): HashMap<String, List<EventListItem>> = guardEventCache

    override fun isAlarmCached(deviceId: String, time: Long): Boolean = true

    override fun getAlarmDays(deviceId: String): Flow<List<Long>> {
        Logger2.info(TAG, "getGuardDates: $deviceId")
        return channelFlow {
            val result = mutableListOf<Long>()
            val userId = ServiceLocator.getInstance()
                .get(AccountSPApi::class.java)
                ?.userId
                .orEmpty()
            val records: List<AlarmRecord> = AlarmRecordDao.queryByDevice(AppBuildInfo.application, userId, deviceId)
            // Records are kept in query order, so each day contributes the earliest-listed
            // record's millis. Every check reformats all kept entries, so the cost grows with the
            // number of distinct days.
            records.forEach {
                val millis = it.alarmTime.parseLong()
                val date = DateUtils.formatLocalized(millis, "yyyy-MM-dd")
                // 同一天只保留第一条记录的时间
                if (result.any { existing -> DateUtils.formatLocalized(existing, "yyyy-MM-dd") == date }) return@forEach
                result.add(millis)
            }
            // Emits a single list, which is empty when there are no records, and then closes the
            // flow.
            trySend(result)
            close()
        }
    }

    override fun getCloudState(deviceId: String, time: Long, lastAlarmId: String): Flow<GuardEventResult> {
        Logger2.info(TAG, "loadGuardEvents: $deviceId, $time, $lastAlarmId")
        return channelFlow {
            val userId = ServiceLocator.getInstance()
                .get(AccountSPApi::class.java)
                ?.userId
                .orEmpty()
            val records: List<AlarmRecord> = AlarmRecordDao.queryByDevice(AppBuildInfo.application, userId, deviceId)
            // 读取本地报警记录，只保留 time 当天的事件并按小时分组
            val events: ArrayList<EventListItem> = dbInfoToEventInfo(deviceId, records, time)
            trySend(GuardEventResult.GuardEventsLoaded(events))
            close()
        }
    }

    override fun deleteAlarms(
        deviceId: String,
        alarmIds: List<String>,
        time: Long,
        callBack: (Boolean) -> Unit
    ) {
        val context: Context = AppBuildInfo.application
        // Each id is parsed to an int before deletion; callBack then gets true without any delete
        // result being checked.
        alarmIds.forEach { id ->
            AlarmRecordDao.deleteById(context, id.parseInt())
        }
        callBack(true)
    }

    /**
     * SQLite → 按时间倒序 → 只保留 time 当天的记录 → 按 "yyyy-MM-dd HH" 分组（每组前置一个 TitleItem）。
     */
    private suspend fun dbInfoToEventInfo(
        deviceId: String,
        sourceData: List<AlarmRecord>,
        time: Long
    ): ArrayList<EventListItem> = withContext(Dispatchers.IO) {
        // Runs on Dispatchers.IO, and an empty source gives an empty list.
        val targetList = arrayListOf<EventListItem>()
        val copy = ArrayList(sourceData)
        if (copy.isNotEmpty()) {
            // mutableMapOf keeps insertion order, so after the descending sort the hour groups
            // appear newest hour first.
            val map = mutableMapOf<String, ArrayList<EventInfo>>()
            val items = copy.map { buildEventInfo(deviceId, it) }.toMutableList()
            items.sortByDescending { it.startTime }
            val same = DateUtils.formatDay(time)
            val sameList = items.filter {
                // startTime is in seconds, so it is scaled back to millis before formatting; for
                // example, 1700000000 becomes 1700000000000.
                DateUtils.formatDay(it.startTime * 1000) == same
            }

            sameList.forEach {
                var array = map[it.eventTitleTime]
                if (array == null) {
                    array = arrayListOf()
                    map[it.eventTitleTime] = array
                }
                array.add(it)
            }

            // Each group becomes a TitleItem followed by its events. For example, three events in
            // the 14 hour and two in the 09 hour give Title(3), e, e, e, Title(2), e, e.
            map.forEach { (key, value) ->
                if (value.isNotEmpty()) {
                    val titleItem = TitleItem()
                    titleItem.deviceId = deviceId
                    titleItem.title = key
                    titleItem.childSize = value.size
                    titleItem.showArrow = true
                    titleItem.showYMD = false
                    targetList.add(titleItem)
                    targetList.addAll(value)
                }
            }
        }
        targetList
    }

    private fun buildEventInfo(deviceId: String, event: AlarmRecord): EventInfo {
        val eventInfo = EventInfo()
        eventInfo.deviceId = deviceId
        eventInfo.imgUrl = event.alarmPictruePath
        // alarmTime holds millis, and startTime stores whole seconds.
        eventInfo.startTime = event.alarmTime.parseLong() / 1000
        eventInfo.endTime = event.endTime
        eventInfo.alarmId = event.id.toString()
        when (event.alarmType) {
            // Types 13 and 54 both map to 54, and every other type maps to 2.
            13, 54 -> eventInfo.alarmTypes = listOf(54)
            else -> eventInfo.alarmTypes = listOf(2)
        }
        val time = DateUtils.formatWithPattern(event.alarmTime.parseLong(), "yyyy-MM-dd HH")
        // The day-and-hour string gets ":00" appended, so every event in the same hour shares one
        // grouping key.
        eventInfo.eventTitleTime = "$time:00"
        eventInfo.isVideo = false
        eventInfo.loadEnd = true
        return eventInfo
    }
}
