/*
 * Logs the local event snapshot; a null snapshot is logged as the text null.
 */
package com.landalia.impl_monitor.ui.fragment.event

import eventlist.EventListItem
import logging.Logger2

/**
 * 收到本地事件快照时记录日志
 */
internal fun logInitLiveData(snapshot: List<EventListItem>?) {
    Logger2.info("MonitorEventFragment", "initLiveData: localAlarmEntityEvent = $snapshot")
}
