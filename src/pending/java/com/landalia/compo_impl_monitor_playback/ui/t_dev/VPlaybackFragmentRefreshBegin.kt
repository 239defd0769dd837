package com.landalia.compo_impl_monitor_playback.ui.t_dev

/**
 * 刷新事件列表
 */
internal fun VPlaybackFragment<*>.runRefreshBegin() {
    // Starts the event list's pull-to-refresh from code.
    mViewBinding.layoutEvent.layoutPtr.refresh()
}
