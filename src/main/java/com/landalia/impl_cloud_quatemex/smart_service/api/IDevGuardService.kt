/*
 * Declares a service for a device's guard events. Its default methods keep a cache of event list
 * items, kept per user, device and day, in step with deletions. getCacheKey builds the map key
 * that removeCacheEvent uses to find, prune and store back the list held in getEventCache, so
 * implementations must store entries under that key. needAddMark checks a day against the device's
 * picDays window. Several query methods default to flows that emit one empty or fixed value and
 * then stop.
 */
package com.landalia.impl_cloud_quatemex.smart_service.api

import alarm.event.item.TitleItem
import app.componentlocator.ServiceLocator
import app.datetime2.DateUtils
import com.landalia.alarm_adapter.entity.EventInfo
import com.landalia.api_cloud_quatemex.entity.BirdIdentify
import com.landalia.api_dev_list.api.IDevListApi
import com.landalia.compo_api_account.api.sp.AccountSPApi
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.flowOf
import eventlist.EventListItem
import logging.Logger2

interface IDevGuardService {

    fun getEventCache(): HashMap<String, List<EventListItem>>

    fun isAlarmCached(alarmId: String, time: Long): Boolean

    /**
     * The key joins userId, deviceId and the yyyy-MM-dd day with no separator, so any time on the
     * same calendar day gives the same key; with no account service the userId part is empty.
     */
    fun getCacheKey(deviceId: String, time: Long): String{
        val userId = ServiceLocator.getInstance().getService(AccountSPApi::class.java)?.userId ?: ""
        return userId + deviceId + DateUtils.formatWithPattern(time, "yyyy-MM-dd")
    }

    fun removeCacheEvent(deviceId: String, alarmIds: List<String>, time: Long, needMapId: Boolean) {
        Logger2.info("IDevGuardService", "removeCacheEvent deviceId:$deviceId, alarmIds:$alarmIds, dateTime:$time")
        val mapHead = getCacheKey(deviceId, time)
        // Returns without change when nothing is cached for that day; the cast below needs the
        // stored list to be mutable.
        val localEventList = getEventCache()[mapHead] ?: return

        (localEventList as MutableList<EventListItem>).removeAll { event ->
            if (event is EventInfo) {
                // needMapId picks whether alarmIds are matched against alarmId or against id as
                // text; title items are never removed by this step.
                if (needMapId) {
                    alarmIds.contains(event.alarmId)
                } else {
                    alarmIds.contains(event.id.toString())
                }
            } else {
                false
            }
        }

        // Date titles with no events left below them are removed as well
        val emptyDateTitles = mutableListOf<EventListItem>()
        for (item in localEventList) {
            if (item is TitleItem) {
                // A title counts as empty when no item sits between it and the next title or the
                // list end, e.g. [T1, T2, E] drops T1 and keeps T2.
                val subList = localEventList.subList(localEventList.indexOf(item) + 1, localEventList.size)
                val hasAlarm = subList.takeWhile { it !is TitleItem }.isNotEmpty()
                if (!hasAlarm) emptyDateTitles.add(item)
            }
        }
        // Removal waits until after the loop so the list is not changed while being iterated.
        localEventList.removeAll(emptyDateTitles)
        // This check matches on alarmId only and feeds the log line alone.
        val containsDeleteAlarmIds = localEventList.any { event -> event is EventInfo && alarmIds.contains(event.alarmId) }
        Logger2.info("IDevGuardService", "removeCacheEvent localEventList containsDeleteAlarmIds:$containsDeleteAlarmIds")
        getEventCache()[mapHead] = localEventList
    }

    companion object

    fun needAddMark(deviceId: String, time:Long):Boolean{
        val contact = ServiceLocator.getInstance().getService(IDevListApi::class.java)?.obtainDevInfoWithDevId(deviceId) ?: return false
        val today = DateUtils.getDayStartMillis(System.currentTimeMillis())
        val target = DateUtils.getDayStartMillis(time)
        Logger2.info("IDevGuardService", "needAddMark deviceId:$deviceId, picDays:${contact.picDays}")
        // With picDays 7 and day starts on whole seconds, a day 7 days back gives true and 8 days
        // back gives false; unknown devices give false.
        val cloudBoundary = today - contact.picDays * 86400000L - 1L
        return (target / 1000) > (cloudBoundary / 1000)
    }

    fun getCloudState(devId: String, time: Long, cloudAlarmList: String): Flow<GuardEventResult>

    fun deleteAlarms(devId: String, list: List<String>, time: Long, back: (Boolean) -> Unit)

    fun getPlayUrl(deviceId: String, startTime: Long, endTime: Long, alarmId: String): Flow<String> {
        return channelFlow {
            // The default sends one empty URL, then cancels the producer so the flow ends.
            trySend("")
            cancel()
        }
    }

    fun getBirdDetail(deviceId: String, alarmId: String): Flow<BirdIdentify?> {
        return channelFlow {
            trySend(null)
            cancel()
        }
    }

    fun openGuard(deviceId: String): Flow<Boolean> {
        return channelFlow {
            trySend(true)
            cancel()
        }
    }

    fun getAlarmDays(devId: String): Flow<List<Long>>

    fun getAlarmIds(deviceId: String, time: Long): Flow<List<String>> {
        // The default emits one empty list and completes.
        return flowOf(ArrayList<String>())
    }

    fun searchAlarm(deviceId: String, searchKey: String, time: Long): Flow<List<EventListItem>> {
        return channelFlow {
            trySend(ArrayList<EventListItem>())
            cancel()
        }
    }
}
