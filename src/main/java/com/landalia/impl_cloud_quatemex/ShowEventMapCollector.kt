/*
 * Turns each combined upstream emission into the event list shown on screen and pushes side
 * results into QuateMexVM. ShowEventMapCollector unpacks the values by position and syncs each
 * EventInfo's selected flag with the edit list. Unless searching, it then filters events by the
 * selected alarm types. It folds and prunes title groups and emits the result to the wrapped
 * collector. Along the way it posts the filtered list, the first title or an empty-list status to
 * the view model, so those values update on every emission.
 */
package com.landalia.impl_cloud_quatemex

import com.landalia.alarm_adapter.entity.EventInfo
import com.landalia.impl_cloud_quatemex.widget.BottomStatusLayout
import eventlist.EventListItem
import alarm.event.item.TitleItem
import kotlinx.coroutines.flow.FlowCollector
import logging.Logger2

/**
 * Wraps the downstream collector, and each upstream value leads to exactly one emit to it, which
 * is null when no event list was supplied.
 */
internal class ShowEventMapCollector(
    private val collector: FlowCollector<List<EventListItem>?>,
    private val vm: QuateMexVM
) :
    FlowCollector<List<Any?>> {
    override suspend fun emit(value: List<Any?>) {
        value.apply {
            // Upstream values arrive by position in the combined list
            var eventList = getOrNull(0) as? MutableList<EventListItem>
            var selectedEventTypes = getOrNull(1) as? MutableList<Int>
            var goneChildTitle = getOrNull(2) as? MutableMap<String, MutableList<String>>
            val isUseSearch = getOrNull(3) as? Boolean ?: false
            var editEventList = getOrNull(4) as? MutableList<EventInfo>
            val bannerChanged = getOrNull(5) as? Int
            val selectAll = getOrNull(6) as? Boolean
            var resultList: List<EventListItem>? = null
            // Without an event list nothing is computed and null is emitted downstream. Other
            // missing inputs default to empty so that the steps below can use them.
            if (eventList != null) {
                if (selectedEventTypes == null) {
                    selectedEventTypes = mutableListOf()
                }
                if (goneChildTitle == null) {
                    goneChildTitle = mutableMapOf()
                }
                if (editEventList == null) {
                    editEventList = mutableListOf()
                }
                Logger2.info(
                    "QuateMexVM",
                    "showEvent, eventList size: ${eventList?.size}, selectedEventTypes: $selectedEventTypes, " +
                            "goneChildTitle: $goneChildTitle, isUseSearch: $isUseSearch, " +
                            "editEventList: $editEventList, bannerChanged: $bannerChanged"
                )
                eventList = eventList?.map {
                    when (it) {
                        is EventInfo -> {
                            // The flag becomes true when the edit list holds an item with the same
                            // alarmId, and false otherwise. A copy is made only when the value
                            // differs.
                            val existInEditList = editEventList?.any { e -> e.alarmId == it.alarmId }
                            existInEditList?.let { e ->
                                if (e != it.selected) it.copy(selected = e) else it
                            } ?: it
                        }
                        else -> it
                    }
                }?.toMutableList()
                eventList = if (isUseSearch) {
                    eventList
                } else {
                    // Outside search, an EventInfo stays only if one of its alarm types is
                    // selected. For example, types [1, 2] against selection [2] stay, while [3] is
                    // removed. An empty selection removes every EventInfo but keeps the other
                    // items.
                    eventList?.filter {
                        when (it) {
                            is EventInfo -> {
                                it.alarmTypes.any { type -> selectedEventTypes!!.contains(type) }
                            }
                            else -> {
                                true
                            }
                        }
                    }?.toMutableList()
                }
                // Posted before folding and title pruning, so it still holds the events inside
                // collapsed groups.
                vm.selectedEventList.postValue(eventList)
                val displayList = eventList?.map {
                    when (it) {
                        is TitleItem -> {
                            // A title is marked folded when its device's entry in goneChildTitle
                            // lists that title.
                            val goneChild = goneChildTitle!![it.deviceId]?.any { e ->
                                e == it.title
                            } ?: false
                            if (goneChild != it.foldChild) {
                                it.copy(foldChild = goneChild)
                            } else {
                                it
                            }
                        }
                        else -> {
                            it
                        }
                    }
                }?.filter {
                    when (it) {
                        is TitleItem -> {
                            // Titles whose text matches no remaining event's eventTitleTime are
                            // dropped. The match is by text only, not by device.
                            val eventInfoList = eventList?.filterIsInstance<EventInfo>()
                            !(eventInfoList.isNullOrEmpty() || eventInfoList.none { e ->
                                val shouldHaveTitle = e.eventTitleTime == it.title
                                shouldHaveTitle
                            })
                        }
                        else -> {
                            true
                        }
                    }
                }?.filter {
                    when (it) {
                        is EventInfo -> {
                            // Events under a folded title of the same device are hidden, while the
                            // title itself stays.
                            goneChildTitle!![it.deviceId]?.any { e ->
                                e == it.eventTitleTime
                            } != true
                        }
                        else -> {
                            true
                        }
                    }
                }
                resultList = displayList?.toMutableList()?.apply {
                    if (this.isNotEmpty()) {
                        val title = this.filterIsInstance<TitleItem>()
                        // Posts the first TitleItem as the sticky title. If the list has none,
                        // nothing is posted.
                        title.firstOrNull()?.run {
                            vm.stickyTitle.postValue(this)
                        }
                    } else {
                        if (isUseSearch) {
                            vm._eventStatus.postValue(BottomStatusLayout.EventStatus.SearchNoEvent)
                        } else {
                            vm._eventStatus.postValue(BottomStatusLayout.EventStatus.EventNothing)
                        }
                    }
                    // Runs on empty lists too, and is skipped while searching or when selectAll is
                    // true.
                    if (!isUseSearch && selectAll != true) {
                        vm.insertGuardEventBanner(this)
                    }
                }
            }
            collector.emit(resultList)
        }
    }
}
