/*
 * Turns each state emitted by an event download flow into view model notifications. Failure marks
 * the device's download as failed, and progress updates are ignored. Success reports the first
 * saved path and the number of paths, then marks the download successful.
 */
package com.landalia.impl_monitor.ui.fragment.event

import android.view.View
import state.State
import com.landalia.impl_monitor.manger.DownloadState
import kotlinx.coroutines.flow.FlowCollector

internal class DownloadEventCollector(
    private val vm: MonitorEventVM, private val deviceId: String, private val view: View,
) : FlowCollector<State> {

    override suspend fun emit(value: State) {
        handleDownloadResult(value)
    }

    private suspend fun handleDownloadResult(downloadState: State) {
        when (downloadState) {
            State.Fail -> {
                vm.notifyDownload(deviceId, DownloadState.DOWNLOAD_FAILED)
            }

            is State.Progress -> {

            }

            is State.Success -> {
                vm.notifyDownloadSuccess(deviceId, downloadState.paths.first(), downloadState.paths.size, view)
                vm.notifyDownload(deviceId, DownloadState.DOWNLOAD_SUCCESS)
            }
        }
    }
}
