package com.landalia.impl_monitor.ui.fragment.monitor_view

import com.landalia.api_monitor.constants.MonitorConstants
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Waits one second, then on the main thread stops the monitor with the 4G time-limit error
 * if the fragment is still added and resumed.
 */
suspend fun CoroutineScope.monitorViewFinishCheck(fragment: MonitorViewFragment) {
    delay(1_000)
    launch(Dispatchers.Main) {
        // This is checked after the delay because the fragment may have been paused or removed by
        // then; getString also needs it added.
        if (fragment.isAdded && fragment.isResumed) {
            fragment.mFgViewModel.postStatus(
                MonitorConstants.MonitorStatus.STOP,
                MonitorConstants.TErrorOption.TIME_LIMIT_4G.code,
                fragment.getString(com.landalia.res_shared.R.string.monitor_4g_time_limit_reached)
            )
        }
    }
}
