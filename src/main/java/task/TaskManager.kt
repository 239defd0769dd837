package task

import app.devicesync.DeviceSyncView
import devlist.banner.DeviceUpdater

/** Starts the sync of the phone's device store with the server's device list. */
class TaskManager private constructor() {
    private val deviceUpdater = DeviceUpdater()

    fun getAllDevice(deviceSyncView: DeviceSyncView) {
        deviceUpdater.startSync(deviceSyncView)
    }

    companion object {
        private val instance = TaskManager()

        @JvmStatic
        fun getInstance(): TaskManager = instance
    }
}
