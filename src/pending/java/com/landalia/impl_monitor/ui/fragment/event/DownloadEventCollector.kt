package com.landalia.impl_monitor.ui.fragment.event

import android.view.View
import app.state.State2
import com.landalia.impl_monitor.manger.DownloadState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps download states to view model notifications. Progress states are ignored.
 */
internal class DownloadEventCollector(
    private val vm: MonitorEventVM, private val deviceId: String, private val view: View,
) : FlowCollector<State2> {

    override suspend fun emit(value: State2) {
        handleDownloadResult(value)
    }

    private suspend fun handleDownloadResult(downloadState: State2) {
        when (downloadState) {
            State2.Fail -> {
                vm.notifyDownload(deviceId, DownloadState.DOWNLOAD_FAILED)
            }

            is State2.Progress -> {

            }

            is State2.Success -> {
                // paths must not be empty, because first() throws on an empty list. The size is
                // passed as the number of downloaded files.
                vm.notifyDownloadSuccess(deviceId, downloadState.paths.first(), downloadState.paths.size, view)
                vm.notifyDownload(deviceId, DownloadState.DOWNLOAD_SUCCESS)
            }
        }
    }
}
