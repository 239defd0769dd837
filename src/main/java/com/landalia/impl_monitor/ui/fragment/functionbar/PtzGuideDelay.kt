/*
 * Shows the PTZ guide 500 ms after the call, as a child coroutine of the given scope.
 */
package com.landalia.impl_monitor.ui.fragment.functionbar

import monitor.control.MonitorDataListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

fun CoroutineScope.showPtzGuideAfterDelay(listener: MonitorDataListener) {
    launch {
        delay(500)
        // The guide runs on Dispatchers.Main whatever the scope's dispatcher is; cancelling the
        // scope during the delay prevents it.
        launch(Dispatchers.Main) {
            listener.showPtzGuide(true)
        }
    }
}
