/*
 * Serves AI events for a device: day lists fetched in pages through GWIotHttpServiceComponent,
 * single event details and video play URLs, all backed by one shared AIEventCache. Each list entry
 * belongs to a device and a day normalized by startOfDay, and every list operation runs under that
 * entry's mutex, so a first query, a refresh and a load-more on the same entry run one at a time.
 * The request helpers record loading, error and page results on the entry, and callers get a
 * snapshot of it. The next-page cursor is built from the last raw item of each page and parsed
 * back for the following request. Details and play URLs are looked up in the cache before the
 * network, and play URLs are stored after a successful request.
 */
package com.gw.gwiotapi.components.cross_platform.impl

import androidx.lifecycle.LiveData
import app.iot.components.Component
import logger.AppLogger as GwLogger
import com.gw.gwiotapi.getPlatform
import com.gw.gwiotapi.entities.AIEvent
import com.gw.gwiotapi.entities.AIEventData
import com.gw.gwiotapi.entities.AIEventLabel
import com.gw.gwiotapi.entities.AIEventListState
import com.gw.gwiotapi.entities.AIEventStatus
import com.gw.gwiotapi.entities.GWError
import com.gw.gwiotapi.entities.MediaType
import com.gw.gwiotapi.entities.Result2
import com.gw.gwiotapi.utils.startOfDay
import kotlinx.coroutines.sync.withLock

object GWIotEventComponent: Component {
    /**
     * Shared by every call: list entries are looked up by device and normalized day, events and
     * play URLs by device and event id.
     */
    internal val cache = AIEventCache()

    private const val TAG_EVENT = "GWIoT.Event"

    private fun nowMillis(): Long {
        return getPlatform().currentTimeMillis()
    }

    /**
     * Creates the entry if needed but starts no request itself, so the returned LiveData holds
     * whatever the list methods below have put into the entry.
     */
    suspend fun eventList(deviceId: String, day: Long): LiveData<AIEventListState> {
        val normalizedDay = startOfDay(day)
         GwLogger.i(TAG_EVENT, "eventList, deviceId = $deviceId, day = $day, normalizedDay = $normalizedDay")
        return cache.getOrCreateListEntry(deviceId, normalizedDay).liveData
    }

    suspend fun queryEventList(deviceId: String, day: Long): Result2<AIEventListState> {
        val normalizedDay = startOfDay(day)
        GwLogger.i(TAG_EVENT, "queryEventList, deviceId = $deviceId, day = $day, normalizedDay = $normalizedDay")
        val state = cache.getOrCreateListEntry(deviceId, normalizedDay)
        // The check runs under the lock, so once one call has stored a first page, a second call
        // for the same day waits and then returns the cache instead of sending a second request.
        return state.mutex.withLock {
            if (state.updatedAt != null) {
                GwLogger.i(
                    TAG_EVENT,
                    "queryEventList, cache hit, size = ${state.events.size}, hasMore = ${state.hasMore}, updatedAt = ${state.updatedAt}"
                )
                Result2.Success(state.toSnapshot())
            } else {
                GwLogger.i(TAG_EVENT, "queryEventList, cache miss, request first page")
                requestFirstPage(state)
            }
        }
    }

    suspend fun refreshEventList(deviceId: String, day: Long): Result2<AIEventListState> {
        val normalizedDay = startOfDay(day)
        GwLogger.i(TAG_EVENT, "refreshEventList, deviceId = $deviceId, day = $day, normalizedDay = $normalizedDay")
        val state = cache.getOrCreateListEntry(deviceId, normalizedDay)
        // Ignores any cached data, but still waits for the lock, so it never overlaps a load-more
        // on the same entry.
        return state.mutex.withLock {
            GwLogger.i(TAG_EVENT, "refreshEventList, force request, cached size = ${state.events.size}")
            requestFirstPage(state)
        }
    }

    suspend fun loadMoreEventList(deviceId: String, day: Long): Result2<AIEventListState> {
        val normalizedDay = startOfDay(day)
        GwLogger.i(TAG_EVENT, "loadMoreEventList, deviceId = $deviceId, day = $day, normalizedDay = $normalizedDay")
        val state = cache.getOrCreateListEntry(deviceId, normalizedDay)
        return state.mutex.withLock {
            val cursor = state.cursor
            // A missing cursor also ends paging, even if hasMore were true; the current snapshot
            // is then returned as a success.
            if (!state.hasMore || cursor == null) {
                GwLogger.i(
                    TAG_EVENT,
                    "loadMoreEventList, nothing to load, hasMore = ${state.hasMore}, cursor = $cursor, size = ${state.events.size}"
                )
                Result2.Success(state.toSnapshot())
            } else {
                requestMorePage(state, cursor)
            }
        }
    }

    suspend fun queryEventDetail(deviceId: String, eventId: String): Result2<AIEvent> {
        GwLogger.i(TAG_EVENT, "queryEventDetail, deviceId = $deviceId, eventId = $eventId")
        // A cached event is returned as is, with no network call.
        cache.findEvent(deviceId, eventId)?.let {
            GwLogger.i(TAG_EVENT, "queryEventDetail, cache hit, event = $it")
            return Result2.Success(it)
        }

        GwLogger.i(TAG_EVENT, "queryEventDetail, cache miss, request network")
        val start = nowMillis()
        return when (val result = GWIotHttpServiceComponent.queryAIEventDetail(deviceId, eventId)) {
            is Result2.Success -> {
                val event = result.data
                val cost = nowMillis() - start
                // A success that carries no data is still reported as a failure.
                if (event == null) {
                    GwLogger.i(TAG_EVENT, "queryEventDetail, no record, cost = ${cost}ms, eventId = $eventId")
                    Result2.Failure("event not found")
                } else {
                    val deviceEvent = event.toDeviceEvent(deviceId)
                    GwLogger.i(TAG_EVENT, "queryEventDetail, success, cost = ${cost}ms, event = $deviceEvent")
                    Result2.Success(deviceEvent)
                }
            }

            is Result2.Failure -> {
                val cost = nowMillis() - start
                GwLogger.e(TAG_EVENT, "queryEventDetail, failure, cost = ${cost}ms, err = ${result.error}")
                Result2.Failure(result.error)
            }
        }
    }

    suspend fun queryEventPlayUrl(event: AIEvent): Result2<String> {
        GwLogger.i(
            TAG_EVENT,
            "queryEventPlayUrl, deviceId = ${event.deviceId}, eventId = ${event.eventId}, " +
                "startTime = ${event.startTime}, endTime = ${event.endTime}, type = ${event.type}"
        )

        // Also the start time for the cost of the network request below.
        val nowMs = nowMillis()
        // The current time goes to the cache lookup. This lookup comes before the media type
        // check, so a cached URL is returned whatever the event's type.
        cache.getPlayUrl(event.deviceId, event.eventId, nowMs)?.let { url ->
            GwLogger.i(TAG_EVENT, "queryEventPlayUrl, cache hit, eventId = ${event.eventId}, url = $url")
            return Result2.Success(url)
        }

        if (event.type != MediaType.VIDEO) {
            GwLogger.i(TAG_EVENT, "queryEventPlayUrl, not a video event, eventId = ${event.eventId}")
            return Result2.Failure("not a video event")
        }

        GwLogger.i(TAG_EVENT, "queryEventPlayUrl, cache miss, request network, eventId = ${event.eventId}")
        return when (val result = GWIotHttpServiceComponent.queryEventPlayUrl(event.deviceId, event.startTime, event.endTime)) {
            is Result2.Failure -> {
                val cost = nowMillis() - nowMs
                GwLogger.e(TAG_EVENT, "queryEventPlayUrl, failure, cost = ${cost}ms, eventId = ${event.eventId}, err = ${result.error}")
                Result2.Failure(result.error)
            }

            is Result2.Success -> {
                val data = result.data
                val cost = nowMillis() - nowMs
                val url = data?.url
                // A null body or a blank URL yields a failure, and nothing is cached.
                if (data == null || url.isNullOrBlank()) {
                    GwLogger.e(TAG_EVENT, "queryEventPlayUrl, empty url, cost = ${cost}ms, eventId = ${event.eventId}")
                    Result2.Failure("empty play url")
                } else {
                    // Stored with the time taken after the request returned, not with nowMs.
                    cache.putPlayUrl(event.deviceId, event.eventId, url, nowMillis())
                    GwLogger.i(
                        TAG_EVENT,
                        "queryEventPlayUrl, success, cost = ${cost}ms, eventId = ${event.eventId}, endflag = ${data.endflag}, url = ${data.url}"
                    )
                    Result2.Success(url)
                }
            }
        }
    }

    /**
     * Callers must hold state.mutex. The first page is asked for with a page size of 50 and an
     * empty cursor, and the result replaces whatever the entry held.
     */
    private suspend fun requestFirstPage(state: DeviceEventState): Result2<AIEventListState> {
        state.setLoading(true)
        val start = nowMillis()
        // Query range: the whole normalized day, up to its last second.
        val result = GWIotHttpServiceComponent.queryAIEventList(state.deviceId, state.createdAt, state.createdAt + 24 * 60 * 60 - 1, 50, "")
        val cost = nowMillis() - start

        return when (result) {
            is Result2.Success -> {
                val data = result.data
                val rawList = data?.list.orEmpty()
                // Duplicate event ids within the page keep their first occurrence. The cursor is
                // still built from the raw list, not from this one.
                val list = rawList.map { it.toDeviceEvent(state.deviceId) }.distinctBy { it.eventId }
                // A null body does not count as page end. It still leaves hasMore false, because
                // an empty raw list gives no cursor.
                val noHasMore = data != null && data.pageEnd
                val endFlag = noHasMore
                val nextCursor = if (!noHasMore) {
                    buildNextCursor(rawList)
                } else {
                    null
                }
                // hasMore is true only when pageEnd is false and the raw page had at least one
                // item. For example, pageEnd false with 50 items gives true, and pageEnd false
                // with 0 items gives false.
                state.replace(list, !noHasMore && nextCursor != null, nextCursor, nowMillis())
                GwLogger.i(
                    TAG_EVENT,
                    "request first page success, cost = ${cost}ms, raw = ${rawList.size}, size = ${list.size}, pageEnd = $endFlag, hasMore = ${state.hasMore}, cursor = ${state.cursor}"
                )
                Result2.Success(state.toSnapshot())
            }

            is Result2.Failure -> {
                state.setError(result.error)
                GwLogger.e(TAG_EVENT, "request first page failure, cost = ${cost}ms, err = ${result.error}")
                Result2.Failure(result.error)
            }
        }
    }

    /**
     * Callers must hold state.mutex and pass the entry's current cursor.
     */
    private suspend fun requestMorePage(state: DeviceEventState, cursor: String): Result2<AIEventListState> {
        val cursorPair = parseCursor(cursor)
        // A malformed cursor marks the entry as failed without setting loading or calling the
        // network.
        if (cursorPair == null) {
            GwLogger.e(TAG_EVENT, "request more page, invalid cursor = $cursor")
            state.setError(GWError("invalid cursor"))
            return Result2.Failure("invalid cursor")
        }

        state.setLoading(true)
        val start = nowMillis()
        // The range runs from createdAt up to the cursor's time, which is the last seen start time
        // plus one, and the cursor's id goes where the first page sends an empty string.
        val result = GWIotHttpServiceComponent.queryAIEventList(
            state.deviceId,
            state.createdAt,
            cursorPair.first,
            50,
            cursorPair.second
        )
        val cost = nowMillis() - start

        return when (result) {
            is Result2.Success -> {
                val data = result.data
                val rawList = data?.list.orEmpty()
                val list = rawList.map { it.toDeviceEvent(state.deviceId) }.distinctBy { it.eventId }
                val noHasMore = data != null && data.pageEnd
                val endFlag = noHasMore
                val nextCursor = if (!noHasMore) {
                    buildNextCursor(rawList)
                } else {
                    null
                }
                // New items are added to the cached list, so the log below reports the total size,
                // not this page's size.
                state.append(list, !noHasMore && nextCursor != null, nextCursor, nowMillis())
                GwLogger.i(
                    TAG_EVENT,
                    "request more page success, cost = ${cost}ms, raw = ${rawList.size}, size = ${state.events.size}, pageEnd = $endFlag, hasMore = ${state.hasMore}, cursor = ${state.cursor}"
                )
                Result2.Success(state.toSnapshot())
            }

            is Result2.Failure -> {
                state.setError(result.error)
                GwLogger.e(TAG_EVENT, "request more page failure, cost = ${cost}ms, err = ${result.error}")
                Result2.Failure(result.error)
            }
        }
    }

    /**
     * Converts a server record into an AIEvent for the given device. A null evtCfg counts as no
     * flags set.
     */
    private fun AIEventData.toDeviceEvent(deviceId: String): AIEvent {
        // The flag bits decide the status and, with the labels, the media type.
        val flags = evtCfg ?: 0
        // Bit 0x1 marks listen, 0x2 upload and 0x4 video; other bits are ignored.
        val isListenFlag = flags and 0x1 != 0
        val isUploadFlag = flags and 0x2 != 0
        val isVideoFlag = flags and 0x4 != 0
        val labels2 = this.labels
        // A record is a video if it has the video bit or carries the video label, even with the
        // bit clear.
        val isVideo = isVideoFlag || labels2.contains(AIEventLabel.VIDEO.value)

        val status = when {
            // CLOUD_CLOSED needs exactly the listen bit among the three, whatever the labels or
            // image URL. For example, flags 1 gives CLOUD_CLOSED, flags 3 without a video label
            // and with an empty imgUrl gives UPLOAD_FAILED, and flags 3 with an imgUrl gives
            // NORMAL.
            isListenFlag && !isUploadFlag && !isVideoFlag -> AIEventStatus.CLOUD_CLOSED
            !isVideo && imgUrl.isEmpty() -> AIEventStatus.UPLOAD_FAILED
            else -> AIEventStatus.NORMAL
        }
        val mediaType = if (isVideo) {
            MediaType.VIDEO
        } else {
            MediaType.IMAGE
        }
        // Labels the enum does not know are dropped here, while labels2 keeps every raw value.
        val labels = labels2.mapNotNull { AIEventLabel.fromValue(it) }
        val mediaUrl = imgUrl
        // The cover joins imgUrl and suffixUrl, and it stays empty when imgUrl is empty so the
        // suffix alone is never used.
        val cover2 = if (imgUrl.isEmpty()) {
            ""
        } else {
            this.imgUrl + this.suffixUrl
        }

        return AIEvent(
            alarmId,
            deviceId,
            startTime,
            endTime,
            mediaType,
            status,
            labels,
            labels2,
            summary,
            details ?: "",
            mediaUrl,
            cover2
        )
    }

    private fun buildNextCursor(list: List<AIEventData>): String? {
        // An empty page gives no cursor, which ends paging.
        val last = list.lastOrNull() ?: return null
        return buildCursor(last.startTime + 1, last.alarmId)
    }

    // Cursor format: "<startTime>|<eventId>".
    private fun buildCursor(startTime: Long, eventId: String): String {
        return "$startTime|$eventId"
    }

    private fun parseCursor(cursor: String): Pair<Long, String>? {
        val splitIndex = cursor.indexOf('|')
        // A cursor with no separator, or with one at index 0 and so no time, is rejected.
        if (splitIndex <= 0) {
            return null
        }
        // Only the first separator splits, so "1700|a|b" parses to 1700 and "a|b". A non-numeric
        // time gives null, and the id part may be empty.
        return cursor.substring(0, splitIndex).toLongOrNull()?.let { startTime ->
            Pair(startTime, cursor.substring(splitIndex + 1))
        }
    }
}
