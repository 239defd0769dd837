/*
 * Scans for one time on Dispatchers.Default, then passes that time and whether a file was found to
 * resultCallback.
 */
package com.landalia.compo_impl_monitor_playback.ui.t_dev.sdcard

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AovPlaybackFileCheck(
    private val resultCallback: (Long, Boolean) -> Unit,
    private val time: Long,
    private val candidateDates: LinkedHashSet<String>,
    private val vm: VSdcardPlaybackVM,
) {
    suspend fun run() {
        val exists = withContext(Dispatchers.Default) {
            AovPlaybackFileScan(candidateDates, vm, time).run()
        }
        // Runs after withContext returns, in the caller's context.
        resultCallback(time, exists)
    }
}
