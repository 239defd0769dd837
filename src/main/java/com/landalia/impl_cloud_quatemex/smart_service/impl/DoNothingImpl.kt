/*
 * Implements the guard service as a single shared object that loads, deletes and finds nothing.
 * getAlarmDays and getCloudState each build a channelFlow that offers one empty result and then
 * cancels its own producer scope. Most other methods hand straight to the interface's default
 * implementations. deleteAlarms leaves its callback uncalled. The only state is two in-memory maps
 * that live as long as the object.
 */
package com.landalia.impl_cloud_quatemex.smart_service.impl

import com.landalia.api_cloud_quatemex.entity.BirdIdentify
import com.landalia.impl_cloud_quatemex.smart_service.api.GuardEventResult
import com.landalia.impl_cloud_quatemex.smart_service.api.IDevGuardService
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import eventlist.EventListItem

object DoNothingImpl: IDevGuardService {
    override fun getAlarmDays(deviceId: String): Flow<List<Long>> {
        // trySend does not suspend, so the empty list is offered to the channel and cancel() runs
        // straight after it, ending the producer without waiting on the collector.
        return channelFlow {
            trySend(mutableListOf())
            cancel()
        }
    }

    override fun getBirdDetail(deviceId: String, packId: String): Flow<BirdIdentify?> {
        // Uses the IDevGuardService default body, so the behaviour comes from the interface, not
        // from this object.
        return super.getBirdDetail(deviceId, packId)
    }

    override fun getAlarmIds(deviceId: String, startTime: Long): Flow<List<String>> {
        return super.getAlarmIds(deviceId, startTime)
    }

    override fun getPlayUrl(deviceId: String, startTime: Long, eventTime: Long, alarmId: String): Flow<String> {
        return super.getPlayUrl(deviceId, startTime, eventTime, alarmId)
    }

    override fun openGuard(deviceId: String): Flow<Boolean> {
        return super.openGuard(deviceId)
    }

    override fun getCloudState(deviceId: String, timestamp: Long, lastAlarmId: String): Flow<GuardEventResult> {
        return channelFlow {
            // Same pattern as getAlarmDays: a single loaded result with no events, then
            // cancellation.
            trySend(GuardEventResult.GuardEventsLoaded(mutableListOf()))
            cancel()
        }
    }

    override fun deleteAlarms(
        deviceId: String,
        alarmIds: List<String>,
        timestamp: Long,
        callBack: (Boolean) -> Unit
    ) {
        // Nothing to delete; the callback is never invoked.
    }

    override fun removeCacheEvent(
        deviceId: String,
        eventIds: List<String>,
        timestamp: Long,
        config: Boolean
    ) {
        super.removeCacheEvent(deviceId, eventIds, timestamp, config)
    }

    /**
     * Since this is an object, every caller shares one map for the life of the process.
     */
    private val eventCache = HashMap<String,List<EventListItem>>()

    override fun getEventCache(): HashMap<String, List<EventListItem>> {
        // Returns the map itself, not a copy, so callers' changes land in the shared cache.
        return eventCache
    }

    override fun getCacheKey(deviceId: String, timestamp: Long): String {
        return super.getCacheKey(deviceId, timestamp)
    }

    override fun needAddMark(deviceId: String, timestamp: Long): Boolean {
        return super.needAddMark(deviceId, timestamp)
    }

    override fun isAlarmCached(deviceId: String, timestamp: Long): Boolean {
        // Reports every device and timestamp as cached, whatever eventCache holds.
        return true
    }

    /**
     * Public and mutable, so any caller can add or remove entries in this one shared map.
     */
    val birdIdentifyCache = HashMap<String,BirdIdentify>()

    override fun searchAlarm(
        deviceId: String,
        keyWord: String,
        timestamp: Long
    ): Flow<List<EventListItem>> {
        return super.searchAlarm(deviceId, keyWord, timestamp)
    }
}
