/*
 * Receives screenshot results from the player. Success and error only log or do nothing. Taken
 * shots go first to the device's listeners, then each is saved to the gallery.
 */
package com.landalia.impl_monitor.ui.fragment.monitor_view

import android.view.View
import com.landalia.compo_api_shared.screenshot.IScreenshotApi
import app.keyvalue.SaveImageUtils
import logging.Logger2
import app.player2.ResultCallback
import app.recording.RecordPaths

class ScreenshotCallback2(
    private val skipCallbacks: Boolean,
    private val vm: MonitorViewVM,
    private val deviceId: String,
    private val view: View?
) : ResultCallback {
    /**
     * Does nothing, so listeners are fed only from onScreenshotsTaken.
     */
    override fun onSuccess(code: Int, msg: String) {
    }

    override fun onError(errorCode: Int, errorMsg: String) {
        Logger2.debug("MonitorViewVM", "screenShotWithCamId error code:$errorCode")
    }

    override fun onScreenshotsTaken(errorCode: Int, screenPaths: List<String>) {
        // With the flag set, results are dropped, so neither listeners nor the gallery see them.
        if (skipCallbacks) return
        // Returning here on an empty list keeps first() below from throwing.
        if (screenPaths.isEmpty()) {
            Logger2.debug("MonitorViewVM", "截图结果为空！")
            return
        }
        for (l in vm.getNotifyMonitorDataChangedListenerList(deviceId)) {
            // Each listener gets the first path and the number of shots.
            l.onSnapSuccess(screenPaths.first(), screenPaths.size, view)
        }
        for (path in screenPaths) {
            SaveImageUtils.saveImgToGallery2(path, 0, arrayOf(IScreenshotApi.SCREENSHOT_PATH, RecordPaths.recordPath))
        }
    }
}
