/*
 * Applies an assembled event list only if its sequence number is still current, so results from
 * older assemblies are dropped.
 */
package com.landalia.impl_monitor.ui.fragment.event

import android.view.View
import eventlist.EventListItem

/**
 * 应用事件列表更新：丢弃过期 seq 后刷新 adapter、收起占位视图并分发给业务侧
 */
internal fun MonitorEventFragment.applyAssembledEventList(
    seq: Int,
    newList: MutableList<EventListItem>
) {
    if (seq != assembleSeq) return
    // An empty list leaves the loading and error views as they are.
    if (newList.isNotEmpty()) {
        mViewBinding.viewEventLoading.visibility = View.GONE
        mViewBinding.viewEventError.visibility = View.GONE
    }
    eventAdapter?.updateData(decorateIntervalHint(newList), true, false)
    onEventListAssembled(newList)
}
