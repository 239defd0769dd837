/*
 * Decides where interval hints go in an event list: it reads a device's configured event interval,
 * checks that the current view qualifies, finds consecutive same-day events whose gap matches that
 * interval within five seconds, and inserts a hint row right after the newer event of each such
 * pair. insertHintsForDate checks only the selected day and yields at most one hint, while
 * insertHintsPerDay groups events by calendar day and allows one per day. Both gate on
 * isFirstPageIntervalCheckEnabled, take candidates newest first from filterByDevice and pass pairs
 * to insertIntervalHints, which places them by position in the visible list.
 */
package app.alarm.ui

import alarm.event.item.TitleItem
import app.componentlocator.ServiceLocator
import app.device.permission.DevicePermissionUtils
import com.landalia.alarm_adapter.EventIntervalHint
import com.landalia.alarm_adapter.entity.EventInfo
import com.landalia.compo_dev_setting.api.IDevModelInfoApi
import com.landalia.contact.Contact
import com.landalia.res_shared.R
import java.util.Calendar
import kotlin.math.abs
import logging.Logger2
import eventlist.EventListItem

/**
 * Log tag used by both this filter and the hint adapter for interval-hint tracing.
 */
internal const val EVENT_INTERVAL_HINT_TAG = "EventIntervalHintCheck"

/**
 * 事件间隔提示的能力位过滤与自然日插入工具。
 */
object EventIntervalHintFilter {
    fun filterByDevice(list: List<EventListItem>, deviceId: String): List<EventInfo> {
        // Newest first by startTime; findAdjacentGapPair relies on this order to treat index and
        // index + 1 as newer and older.
        return list.filterIsInstance<EventInfo>()
            .filter { it.deviceId == deviceId }
            .sortedWith { left, right -> right.startTime.compareTo(left.startTime) }
    }

    fun getIntervalSeconds(deviceId: String): Int? {
        val service = ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)
        val writable = service?.getProWritable(deviceId)
        val recordEventParam = writable?.eventParam
        val setVal = recordEventParam?.setVal
        Logger2.debug(
            EVENT_INTERVAL_HINT_TAG,
            "间隔配置：设备=$deviceId，能力位=${setVal?.eventParamEn}，间隔秒=${setVal?.intervalTime}"
        )
        // Null means no hint: no settings, bit 0 of eventParamEn cleared, or a non-positive
        // interval; e.g. eventParamEn 3 with intervalTime 30 yields 30, while eventParamEn 2
        // yields null.
        return when {
            setVal == null -> null
            (setVal.eventParamEn ?: 0) and (1 shl 0) == 0 -> null
            (setVal.intervalTime ?: 0) <= 0 -> null
            else -> setVal.intervalTime
        }
    }

    /**
     * Calendar.getInstance uses the default time zone, so the result is local midnight in seconds.
     */
    fun startOfDaySeconds(seconds: Long): Long {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = seconds * 1000L
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        return calendar.timeInMillis / 1000L
    }

    fun insertHintsForDate(
        visibleItems: List<EventListItem>,
        candidateItems: List<EventListItem>,
        deviceId: String,
        intervalSeconds: Int?,
        formatText: (Int, Int) -> String,
        isFirstPageReady: Boolean,
        selectedDateMillis: Long,
        contact: Contact?,
        isAllEvent: Boolean,
        isSearchState: Boolean,
        isEditState: Boolean,
    ): List<EventListItem> {
        // The extra null test lets intervalSeconds be used as non-null below; the gate itself
        // already rejects null.
        if (!isFirstPageIntervalCheckEnabled(
                deviceId,
                intervalSeconds,
                isFirstPageReady,
                contact,
                isAllEvent,
                isSearchState,
                isEditState,
                detail = "选中日期毫秒=$selectedDateMillis",
            ) || intervalSeconds == null
        ) return visibleItems
        val calendar = Calendar.getInstance()
        // One Calendar is reused: first truncated to local midnight of the selected date, then
        // moved forward one day, giving a half-open start-to-end range in seconds.
        val selectedStart = calendar.apply {
            timeInMillis = selectedDateMillis
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.timeInMillis / 1000L
        val selectedEnd = calendar.apply {
            add(Calendar.DAY_OF_MONTH, 1)
        }.timeInMillis / 1000L
        val setEvents = filterByDevice(candidateItems, deviceId)
        Logger2.debug(
            EVENT_INTERVAL_HINT_TAG,
            "事件参数：事件数=${setEvents.size}，日期开始秒=$selectedStart，日期结束秒=$selectedEnd"
        )
        // Only the first matching pair of the day is used, so this path inserts at most one hint.
        val pair = findAdjacentGapPair(setEvents, selectedStart, selectedEnd, intervalSeconds)
            ?: return visibleItems
        return insertIntervalHints(
            list = visibleItems,
            deviceId = deviceId,
            intervalSeconds = intervalSeconds,
            pairs = listOf(pair),
            formatText = formatText,
        )
    }

    fun insertHintsPerDay(
        visibleItems: List<EventListItem>,
        candidateItems: List<EventListItem>,
        deviceId: String,
        intervalSeconds: Int?,
        formatText: (Int, Int) -> String,
        isFirstPageReady: Boolean,
        contact: Contact?,
        isAllEvent: Boolean,
        isSearchState: Boolean = false,
        isEditState: Boolean = false,
    ): List<EventListItem> {
        if (!isFirstPageIntervalCheckEnabled(
                deviceId,
                intervalSeconds,
                isFirstPageReady,
                contact,
                isAllEvent,
                isSearchState,
                isEditState,
                detail = "按列表自然日",
            ) || intervalSeconds == null
        ) return visibleItems
        val setEvents = filterByDevice(candidateItems, deviceId)
        if (setEvents.size < 2) return visibleItems
        // groupBy keeps the newest-first order within each day's list, which findAdjacentGapPair
        // needs.
        val eventsByDay = setEvents.groupBy { startOfDaySeconds(it.startTime) }
        val pairs = eventsByDay.mapNotNull { (dayStart, events) ->
            if (events.size < 2) return@mapNotNull null
            val dayEnd = dayStart + 24 * 60 * 60
            Logger2.debug(
                EVENT_INTERVAL_HINT_TAG,
                "按日检测：日期开始秒=$dayStart，日期结束秒=$dayEnd，事件数=${events.size}"
            )
            findAdjacentGapPair(events, dayStart, dayEnd, intervalSeconds)
        }
        return insertIntervalHints(
            list = visibleItems,
            deviceId = deviceId,
            intervalSeconds = intervalSeconds,
            pairs = pairs,
            formatText = formatText,
        )
    }

    fun findAdjacentGapPair(
        events: List<EventInfo>,
        dayStart: Long,
        dayEnd: Long,
        intervalSeconds: Int,
    ): Pair<EventInfo, EventInfo>? {
        // Walks neighbours from the newest pair downward and returns the first that qualifies;
        // with fewer than two events the range is empty and the result is null.
        return (0 until events.lastIndex)
            .firstNotNullOfOrNull { index ->
                val newer = events[index]
                val older = events[index + 1]
                Logger2.debug(
                    EVENT_INTERVAL_HINT_TAG,
                    "相邻事件：较新ID=${newer.alarmId}，较旧ID=${older.alarmId}，较新开始秒=${newer.startTime}，较旧开始秒=${older.startTime}，较旧结束秒=${older.endTime}"
                )
                // Both events must start within the day range, so a gap spanning midnight never
                // yields a pair.
                if (newer.startTime !in dayStart until dayEnd) {
                    null
                } else if (older.startTime !in dayStart until dayEnd) {
                    null
                } else if (older.endTime < older.startTime || older.endTime <= 0 ||
                    newer.alarmId.isEmpty() || older.alarmId.isEmpty()
                ) {
                    null
                } else {
                    // The gap runs from the older event's end to the newer event's start, e.g.
                    // older ends at 1000 and newer starts at 1062, giving 62 seconds.
                    val actualIntervalSeconds = newer.startTime - older.endTime
                    val diffSeconds = abs(actualIntervalSeconds - intervalSeconds)
                    Logger2.debug(
                        EVENT_INTERVAL_HINT_TAG,
                        "间隔参数：实际秒=$actualIntervalSeconds，设置秒=$intervalSeconds，误差秒=$diffSeconds"
                    )
                    // Overlapping events give a negative gap and are rejected; otherwise 5 seconds
                    // either way is tolerated, so with a 60-second setting 62 passes and 66 fails.
                    val intervalValid = actualIntervalSeconds >= 0 && diffSeconds <= 5
                    if (!intervalValid) {
                        null
                    } else {
                        newer to older
                    }
                }
            }
    }

    fun isFirstPageIntervalCheckEnabled(
        deviceId: String,
        intervalSeconds: Int?,
        isFirstPageReady: Boolean,
        contact: Contact?,
        isAllEvent: Boolean,
        isSearchState: Boolean,
        isEditState: Boolean,
        detail: String,
    ): Boolean {
        // Only the master of this very device qualifies: the contact's contactId must equal
        // deviceId and DevicePermissionUtils must accept it.
        val isMaster =
            contact != null && contact.contactId == deviceId && DevicePermissionUtils.isMasterDevice(
                contact
            )
        Logger2.debug(
            EVENT_INTERVAL_HINT_TAG,
            "间隔检测：设备=$deviceId，$detail，间隔秒=$intervalSeconds，主人=$isMaster，全部事件=$isAllEvent，搜索=$isSearchState，编辑=$isEditState，数据就绪=$isFirstPageReady"
        )
        // Hints need ready data on the all-events view, outside search and edit, with a non-empty
        // device ID and a positive interval.
        val checkEnabled = isFirstPageReady && isMaster && isAllEvent
        return checkEnabled &&
                !isSearchState &&
                !isEditState &&
                deviceId.isNotEmpty() &&
                intervalSeconds != null &&
                intervalSeconds > 0
    }

    fun toIntervalLabel(intervalSeconds: Int): Pair<Int, Int> {
        // Whole minutes pick R.string.vl with the minute count, anything else R.string.ul with the
        // raw seconds; e.g. 120 gives (vl, 2) and 90 gives (ul, 90).
        val isMinute = intervalSeconds % 60 == 0
        val textRes = if (isMinute) R.string.vl else R.string.ul
        val textValue = if (isMinute) intervalSeconds / 60 else intervalSeconds
        return textRes to textValue
    }

    fun insertIntervalHints(
        list: List<EventListItem>,
        deviceId: String,
        intervalSeconds: Int,
        pairs: List<Pair<EventInfo, EventInfo>>,
        formatText: (Int, Int) -> String,
    ): List<EventListItem> {
        val hints = pairs.mapNotNull { (newer, older) ->
            val newerIndex = list.indexOfFirst { it is EventInfo && it.isSameEvent(newer) }
            val olderIndex = list.indexOfFirst { it is EventInfo && it.isSameEvent(older) }
            Logger2.debug(
                EVENT_INTERVAL_HINT_TAG,
                "可见位置：较新=$newerIndex，较旧=$olderIndex"
            )
            // A pair is dropped when the newer event is not visible, does not come before the
            // older one (including an invisible older one), or another event sits between them;
            // title rows in between are allowed.
            val hasEventBetween = newerIndex in 0 until olderIndex &&
                    list.subList(newerIndex + 1, olderIndex).any { it is EventInfo }
            if (newerIndex < 0 || newerIndex >= olderIndex || hasEventBetween) {
                null
            } else {
                // Without an eventTitleTime on the event, the nearest TitleItem above it supplies
                // the title, or an empty string if there is none.
                val titleTime = newer.eventTitleTime.ifEmpty {
                    list.take(newerIndex)
                        .filterIsInstance<TitleItem>()
                        .lastOrNull()
                        ?.title
                        .orEmpty()
                }
                val (textRes, textValue) = toIntervalLabel(intervalSeconds)
                Triple(
                    newerIndex,
                    newer,
                    EventIntervalHint(
                        deviceId,
                        newer.alarmId,
                        older.alarmId,
                        intervalSeconds,
                        titleTime,
                        formatText.invoke(textRes, textValue),
                    ),
                )
            }
        }
        if (hints.isEmpty()) return list
        val result = list.toMutableList()
        hints
            .sortedWith { left, right -> right.first.compareTo(left.first) }
            .forEach { Triple -> // 降序插入，避免前面插入影响后面位置。
                val (index, event, hint) = Triple
                Logger2.debug(
                    EVENT_INTERVAL_HINT_TAG,
                    "插入间隔提示：较新ID=${event.alarmId}，位置=$index"
                )
                // Each hint lands directly below its newer event, e.g. for indices 5 and 2 the
                // hints go to 6 and then 3.
                result.add(index + 1, hint)
            }
        return result
    }

    /**
     * Identity compares device, alarm ID and both times, so the same alarmId with different times
     * counts as another event.
     */
    fun EventInfo.isSameEvent(other: EventInfo): Boolean {
        return deviceId == other.deviceId &&
                alarmId == other.alarmId &&
                startTime == other.startTime &&
                endTime == other.endTime
    }
}
