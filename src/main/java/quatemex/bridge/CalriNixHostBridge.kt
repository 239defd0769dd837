/*
 * Answers calls from the butler bridge: it opens a web page, logs reported actions, forwards back
 * presses and turns a clicked event card into an event screen. A click's JSON array goes through
 * parseQuateMexEvents, which sends each object to toEventInfo; toEventInfo reads fields through
 * the findFirst helpers, fills in missing ids from fallbacks and maps labels through
 * resolveEventTypes. Services are looked up from ServiceLocator on every call, and when one is
 * missing the call ends quietly. currentDeviceId in the companion is shared by all instances and
 * is one of the device id fallbacks.
 */
package quatemex.bridge

import activitytracker.ActivityTracker
import android.content.Context
import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import butler.AiButlerBridge
import butler.ButlerMessageRequest
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.landalia.alarm_adapter.entity.EventInfo
import com.landalia.api_cloud_quatemex.api.IQuateMexApi
import com.landalia.api_dev_list.api.IDevListApi
import com.landalia.api_webview.IWebViewApi
import logging.Logger2

class CalriNixHostBridge : AiButlerBridge {
    override fun openWebView(request: ButlerMessageRequest) {
        Logger2.info(
            TAG,
            "openWebView url:${request.url} title:${request.title} " +
                "source:${request.source} deviceId:${request.deviceId}"
        )
        val webViewApi = ServiceLocator.getInstance().getService(IWebViewApi::class.java)
        // With no IWebViewApi registered, the request is dropped after being logged.
        if (webViewApi == null) {
            return
        }
        webViewApi.startWebActivity(
            currentContext(),
            request.url,
            request.title
        )
    }

    /**
     * Only logs the id; nothing else is done with it.
     */
    override fun reportAction(eventId: String) {
        Logger2.info(TAG, "reportAction eventId:$eventId")
    }

    override fun onEventCardClick(
        eventIndex: Int,
        eventsJson: String,
        deviceId: String,
        alarmId: String
    ) {
        Logger2.info(
            TAG,
            "onEventCardClick received eventIndex:$eventIndex " +
                "deviceId:$deviceId alarmId:$alarmId " +
                "eventsJsonLength:${eventsJson.length} eventsJson:$eventsJson " +
                "currentDeviceId:$currentDeviceId"
        )
        // eventIndex is applied to the parsed list, not the raw array, so dropped items shift
        // positions: for a raw array of three where the middle item has no ids, index 2 finds no
        // event and is rejected below.
        val events = parseQuateMexEvents(
            eventsJson = eventsJson,
            deviceId = deviceId,
            alarmId = alarmId
        )
        Logger2.info(
            TAG,
            "onEventCardClick parsed eventCount:${events.size} " +
                "events:${events.joinToString { event -> describeEvent(event) }}"
        )
        if (events.isEmpty()) {
            Logger2.warn(TAG, "onEventCardClick events is empty")
            return
        }
        val selectedEvent = events.getOrNull(eventIndex)
        if (selectedEvent == null) {
            Logger2.warn(
                TAG,
                "onEventCardClick invalid index:$eventIndex size:${events.size}"
            )
            return
        }
        if (selectedEvent.deviceId.isBlank() || selectedEvent.alarmId.isBlank()) {
            Logger2.warn(
                TAG,
                "onEventCardClick invalid selected event deviceId:${selectedEvent.deviceId} " +
                    "alarmId:${selectedEvent.alarmId}"
            )
            return
        }
        Logger2.info(
            TAG,
            "onEventCardClick openQuateMexActivityByEvents selectedIndex:$eventIndex " +
                "deviceId:${selectedEvent.deviceId} alarmId:${selectedEvent.alarmId}"
        )
        // Does nothing if IQuateMexApi is not registered. The list is handed over as a mutable
        // copy.
        ServiceLocator.getInstance().getService(IQuateMexApi::class.java)?.openQuateMexActivityByEvents(
            currentContext(),
            events.toMutableList(),
            eventIndex
        )
    }

    override fun onBack() {
        Logger2.info(TAG, "onBack")
        // Does nothing when no activity is tracked.
        ActivityTracker.getCurrentActivity()?.onBackPressed()
    }

    /**
     * Prefers the tracked activity and uses the application as the context only when there is
     * none.
     */
    private fun currentContext(): Context {
        return ActivityTracker.getCurrentActivity() ?: (AppBuildInfo.application as Context)
    }

    /**
     * Used only to build log text.
     */
    private fun describeEvent(event: EventInfo): String {
        return "deviceId=${event.deviceId},alarmId=${event.alarmId}," +
            "startTime=${event.startTime},endTime=${event.endTime}," +
            "imgUrl=${event.imgUrl},isVideo=${event.isVideo}"
    }

    private fun parseQuateMexEvents(
        eventsJson: String,
        deviceId: String,
        alarmId: String
    ): List<EventInfo> {
        // Any exception, whether malformed JSON, a non-array root or a failure inside toEventInfo
        // or a service call, discards the whole list and returns an empty one.
        return runCatching {
            JsonParser.parseString(eventsJson)
                .asJsonArray
                .mapIndexedNotNull { index, item ->
                    item.asJsonObjectOrNull()?.let { obj ->
                        toEventInfo(obj, index, deviceId, alarmId)
                    }
                }
        }.onFailure {
            Logger2.error(TAG, "parseQuateMexEvents fail", it)
        }.getOrDefault(emptyList())
    }

    private fun toEventInfo(
        obj: JsonObject,
        index: Int,
        deviceId: String,
        alarmId: String
    ): EventInfo? {
        // When the item wraps its fields in a "data" or "payload" object, every lookup below reads
        // only from that wrapper and ignores fields beside it.
        val payload = findFirstJsonObject(obj, "data", "payload") ?: obj
        // The caller's alarmId fills in for every item that lacks its own, so several events can
        // end up with the same alarm id.
        val alarmIdValue = findFirstString(
            payload,
            "alarmId",
            "alarm_id",
            "eventId",
            "event_id",
            "id"
        ).ifBlank { alarmId.trim() }
        val labels = parseStringList(payload, "labels")
        // Missing or unparseable times become 0, and millisecond values are turned into seconds.
        val startTime = EventParsingUtils.toSeconds(
            findFirstLong(
                payload,
                "startTimeSec",
                "startTimeSeconds",
                "startTime",
                "start_time",
                "beginTime",
                "begin_time"
            )
        )
        val endTime = EventParsingUtils.toSeconds(
            findFirstLong(payload, "endTimeSec", "endTimeSeconds", "endTime", "end_time", "stopTime", "stop_time")
        )
        // Unlike the times, duration is not converted from milliseconds.
        val duration = findFirstLong(payload, "durationSec", "durationSeconds", "duration", "videoDuration") ?: 0L
        val imgUrl = findFirstString(payload, "imgUrl", "coverUrl", "imageUrl", "cover", "thumbnail")
        val videoUrl = findFirstString(payload, "videoUrl", "playUrl", "video_url", "play_url")
        // Fallbacks are tried in order, and the first non-blank one wins: the item's own field,
        // the caller's deviceId, the shared currentDeviceId, an id in the image URL path, and
        // finally the prefix of the alarm id before the start time.
        val deviceIdValue = findFirstString(payload, "deviceId", "device_id", "devId", "dev_id", "did")
            .ifBlank { deviceId.trim() }
            .ifBlank { currentDeviceId }
            .ifBlank { EventParsingUtils.extractIdFromUrl(imgUrl) }
            .ifBlank { EventParsingUtils.deviceIdFromAlarm(alarmIdValue, startTime) }
        // Returning null makes mapIndexedNotNull drop the item.
        if (deviceIdValue.isBlank()) {
            Logger2.warn(
                TAG,
                "toEventInfo invalid index:$index deviceId:$deviceIdValue " +
                    "alarmId:$alarmIdValue startTime:$startTime imgUrl:$imgUrl raw:$obj"
            )
            return null
        }
        if (alarmIdValue.isBlank()) {
            Logger2.warn(
                TAG,
                "toEventInfo invalid index:$index deviceId:$deviceIdValue " +
                    "alarmId:$alarmIdValue startTime:$startTime imgUrl:$imgUrl raw:$obj"
            )
            return null
        }
        val eventTypes = resolveEventTypes(
            deviceId = deviceIdValue,
            labels = labels
        )
        // duration is clamped to 0..Int.MAX_VALUE before toInt so large values cannot wrap.
        // isVideo is true with either a video URL or a positive duration, and a blank video URL
        // becomes a null playUrl.
        val event = EventInfo(
            imgUrl = imgUrl,
            alarmTypes = eventTypes,
            startTime = startTime,
            endTime = endTime,
            duration = duration.coerceAtLeast(0L).coerceAtMost(Int.MAX_VALUE.toLong()).toInt(),
            isVideo = videoUrl.isNotBlank() || duration > 0L,
            deviceId = deviceIdValue,
            alarmId = alarmIdValue,
            summary = findFirstString(payload, "summary", "title", "content"),
            detail = findFirstString(payload, "detail", "details", "description"),
            playUrl = videoUrl.ifBlank { null }
        )
        Logger2.info(
            TAG,
            "toEventInfo success index:$index deviceId:$deviceIdValue alarmId:$alarmIdValue " +
                "labels:$labels startTime:$startTime endTime:$endTime duration:$duration " +
                "imgUrl:$imgUrl videoUrl:$videoUrl"
        )
        return event
    }

    /**
     * Uses IDevListApi's mapping of labels. When the service is missing or returns an empty list,
     * it falls back to the single type 2.
     */
    private fun resolveEventTypes(deviceId: String, labels: List<String>): List<Int> {
        return ServiceLocator.getInstance()
            .getService(IDevListApi::class.java)
            ?.serverEventTypeToLocalTypes(deviceId, true, labels)
            ?.takeIf { it.isNotEmpty() }
            ?: listOf(2)
    }

    /**
     * A key whose value is not an object is skipped rather than ending the search.
     */
    private fun findFirstJsonObject(obj: JsonObject, vararg keys: String): JsonObject? {
        for (key in keys) {
            obj.get(key)?.asJsonObjectOrNull()?.let { return it }
        }
        return null
    }

    /**
     * Values are trimmed, and blank ones count as absent, so "" is returned when no key has text.
     */
    private fun findFirstString(obj: JsonObject, vararg keys: String): String {
        for (key in keys) {
            val value = obj.getStringField(key)
            if (value.isNotBlank()) {
                return value
            }
        }
        return ""
    }

    /**
     * A value that is neither a number nor a numeric string is skipped, and the next key is tried;
     * the second attempt accepts numeric strings padded with whitespace.
     */
    private fun findFirstLong(obj: JsonObject, vararg keys: String): Long? {
        for (key in keys) {
            val element = obj.get(key) ?: continue
            val value = runCatching { element.asLong }.getOrNull()
                ?: runCatching { element.asString.trim().toLong() }.getOrNull()
            if (value != null) {
                return value
            }
        }
        return null
    }

    /**
     * Numeric primitives come back as their text, while objects, arrays and JSON null give ""
     * because asString throws on them.
     */
    private fun JsonObject.getStringField(key: String): String {
        return get(key)?.let { element ->
            runCatching { element.asString }.getOrDefault("")
        }.orEmpty().trim()
    }

    /**
     * Non-array values give an empty list; elements that cannot be read as strings, or are blank,
     * are left out.
     */
    private fun parseStringList(obj: JsonObject, key: String): List<String> {
        val label = obj.get(key) ?: return emptyList()
        if (!label.isJsonArray) {
            return emptyList()
        }
        return label.asJsonArray.mapNotNull { item ->
            runCatching { item.asString.trim() }.getOrNull()?.takeIf { it.isNotBlank() }
        }
    }

    private fun JsonElement.asJsonObjectOrNull(): JsonObject? {
        return if (isJsonObject) asJsonObject else null
    }

    companion object {
        private const val TAG = "DemoCalriNixHostBridge"

        /**
         * Volatile so a value set on any thread is seen by parsing on another.
         */
        @Volatile
        private var currentDeviceId: String = ""

        /**
         * Passing a blank value clears the fallback.
         */
        fun updateCurrentDeviceId(deviceId: String) {
            currentDeviceId = deviceId.trim()
            Logger2.info(
                TAG,
                "updateCurrentDeviceId currentDeviceId:$currentDeviceId"
            )
        }
    }
}
