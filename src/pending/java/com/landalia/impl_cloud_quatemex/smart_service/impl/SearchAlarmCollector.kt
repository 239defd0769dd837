package com.landalia.impl_cloud_quatemex.smart_service.impl

import com.landalia.alarm_adapter.entity.EventInfo
import com.landalia.impl_cloud_quatemex.smart_service.api.GuardEventResult
import eventlist.EventListItem
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector

/**
 * For each search result, keeps EventInfo entries whose summary contains keyword, groups them and
 * sends the groups; the channel is never cancelled here, so several results can be sent. Matching
 * is case-sensitive.
 */
internal class SearchAlarmCollector(
    private val deviceId: String,
    private val channel: ProducerScope<List<EventListItem>>,
    private val keyword: String
) : FlowCollector<GuardEventResult> {

    override suspend fun emit(value: GuardEventResult) = handleSearchResult(value)

    private suspend fun handleSearchResult(result: GuardEventResult) {
        // 筛选到 list
        val list: List<EventListItem> = when (result) {
            is GuardEventResult.GuardEventsLoaded -> result.events
            is GuardEventResult.Local -> result.events
        }

        // 筛选：只取事件中包含给定关键字的项
        val filteredList = list.filterIsInstance<EventInfo>()
            .filter { it.summary.contains(keyword) }

        val events = VDevGuardServiceImpl.format(deviceId, filteredList)
        channel.trySend(events)
    }
}
