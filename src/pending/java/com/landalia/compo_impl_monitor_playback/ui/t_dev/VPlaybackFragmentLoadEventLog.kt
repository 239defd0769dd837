package com.landalia.compo_impl_monitor_playback.ui.t_dev

import logging.Logger2

/**
 * 加载事件回调
 */
internal fun VPlaybackFragment<*>.logLoadEventSuccess(
    loadDate: String,
    rulerEventSnapshot: List<*>
) {
    // The fragmentType value is the tag, which keeps card and cloud playback logs apart.
    Logger2.info(
        fragmentType.value,
        "loadEvent success:$loadDate, rulerEventList:$rulerEventSnapshot"
    )
}
