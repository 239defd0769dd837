/*
 * Marks a device as needing an update in AppUpdateStore whenever an update notice arrives for it.
 */
package garvevik

import app.store.AppUpdateStore
import com.landalia.g_saas.event.app_update.NotifyAppUpdateManager
import logging.Logger2

internal object AppUpdateListener : NotifyAppUpdateManager.AppUpdateListener {
    override fun onAppUpdateNotified(deviceId: Int, updateBytesInfo: ByteArray) {
        Logger2.info("AppUpdateEventListener", "deviceId: $deviceId, updateBytesInfo: ${updateBytesInfo.contentToString()}")
        // The store gets the device id as a string; updateBytesInfo is only logged.
        AppUpdateStore.instance.setNeedUpdate(deviceId.toString())
    }

}
