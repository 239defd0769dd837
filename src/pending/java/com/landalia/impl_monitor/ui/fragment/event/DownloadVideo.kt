/*
 * Starts an event video download for one device and suspends until the download flow completes,
 * sending every state to a DownloadEventCollector.
 */
package com.landalia.impl_monitor.ui.fragment.event

import android.view.View
import com.landalia.api_monitor.api.IEventDownloadApi

internal suspend fun MonitorEventVM.downloadVideo(
    downloadApi: IEventDownloadApi, deviceId: String, downloadPath: String, view: View
) {
    downloadApi.downloadEvent(deviceId, downloadPath, true).collect(
        DownloadEventCollector(this, deviceId, view)
    )
}
