/*
 * Rebuilds the event list with a fresh banner in the calling coroutine, then updates the adapter
 * on the main thread unless a newer assembly has started.
 */
package com.landalia.impl_monitor.ui.fragment.event

import alarm.event.item.BannerItem
import com.landalia.alarm_adapter.EventIntervalHint
import eventlist.EventListItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 异步构造事件列表（插入 banner），切回主线程前校验 seq 并更新 adapter
 */
internal suspend fun MonitorEventFragment.buildBannerItemList(dataList: List<EventListItem>, seq: Int) {
    // Existing banners and interval hints are removed so they are not duplicated;
    // decorateIntervalHint adds hints again.
    val list = dataList.filter { item -> item !is BannerItem && item !is EventIntervalHint }.toMutableList()
    val banner = mEventBannerKit?.obtainBannerEntity()
    banner?.let {
        val index = findBannerInsertIndex(list)
        // An index of zero or below inserts no banner, so a banner never goes first.
        if (index > 0) {
            list.add(index, it)
        }
    }
    withContext(Dispatchers.Main) {
        if (seq != assembleSeq) return@withContext
        eventAdapter?.updateData(decorateIntervalHint(list), true, false)
    }
}
