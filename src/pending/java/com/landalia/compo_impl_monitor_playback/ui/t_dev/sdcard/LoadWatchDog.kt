/*
 * Times out a playback load: after 15 seconds, if this request is still the view model's active
 * load, it posts LOAD_FILE_ERROR with the timeout-disconnect code and a list error for the load
 * date.
 */
package com.landalia.compo_impl_monitor_playback.ui.t_dev.sdcard

import com.landalia.api_monitor.constants.MonitorConstants.TErrorOption
import com.landalia.compo_impl_monitor_playback.player.PlaybackPlayerStatus
import kotlinx.coroutines.delay
import logging.Logger2

internal class LoadWatchDog(
    private val requestLoadKey: String,
    private val vm: VSdcardPlaybackVM,
    private val loadDate: String,
) {
    suspend fun run() {
        // delay suspends cancellably, so cancelling the coroutine within those 15 seconds skips
        // every check and post.
        delay(15_000)
        // A newer load has replaced this request, so its timeout no longer applies
        if (requestLoadKey != vm.activeLoadKey) {
            Logger2.info(
                "VSdcardPlaybackVM",
                "startLoadWatchDog stale, requestLoadKey:$requestLoadKey, activeLoadKey:${vm.activeLoadKey}"
            )
            return
        }

        Logger2.debug("VSdcardPlaybackVM", "loadPlayback timeout, requestLoadKey:$requestLoadKey")
        vm.playerStatusLD.postValue(
            mapOf(
                PlaybackPlayerStatus.LOAD_FILE_ERROR to
                    TErrorOption.ERROR_TIMEOUT_DISCONNECT.code
            )
        )
        vm.postEventListError(loadDate, null)
    }
}
