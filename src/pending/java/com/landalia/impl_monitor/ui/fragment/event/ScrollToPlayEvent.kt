/*
 * Smoothly scrolls the event list to the given position, then reports the scroll change.
 */
package com.landalia.impl_monitor.ui.fragment.event

/**
 * 滚动至播放事件的 position 并通知滚动变化
 */
internal fun MonitorEventFragment.scrollToPlayEvent(position: Int) {
    mViewBinding.eventRecyclerView.recyclerView.smoothScrollToPosition(position)
    notifyScrollChanged(false, true)
}
