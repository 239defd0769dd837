/*
 * Holds the single native resource manager and fans its resource events out to registered
 * listeners. Native event push is switched on when the first listener is added. It is switched off
 * when the last listener is removed or when the object unbinds. Listener changes are serialized on
 * this instance's monitor.
 */
package com.landalia.iotvideo.resource

import com.landalia.iotvideo.kits.NativeBindAbility
import logging.Logger2

internal class ResourceMgrInternal : NativeBindAbility() {

    companion object {
        private const val TAG = "ResourceMgrInternal"
        @JvmStatic
        val shared by lazy { ResourceMgrInternal() }
    }

    /**
     * Guarded by this instance's lock. addEventListener and removeEventListener are synchronized,
     * and onResourceEvent copies the list under the same lock.
     */
    private val listeners = mutableListOf<ResEventListener>()

    init {
        nCreate()
    }

    override fun onBeforeUnbind() {
        // Event push is turned off before nDestroy tears down the native object.
        nSetEventListener(false)
        nDestroy()
    }

    external fun nCreate()
    external fun nDestroy()
    external fun nQueryList(
        deviceId: String,
        type: Int,
        startTime: Long,
        endTime: Long,
        pageIndex: Int,
        countPerPage: Int,
        ascending: Boolean,
        timeout: Long,
        callback: ResourceQueryCallback
    )
    external fun nDelete(
        deviceId: String,
        id: Int,
        startTime: Long,
        type: Int,
        timeout: Long,
        callback: ResourceDeleteCallback
    )
    external fun nDownload(
        deviceId: String,
        id: Int,
        offset: Int,
        startTime: Long,
        timeout: Long,
        callback: ResourceDownloadCallback
    )
    external fun nCancelDownload(deviceId: String, callback: ResourceCancelCallback)
    external fun nPauseDownload(deviceId: String, callback: ResourceCancelCallback)
    external fun nCancelDelete(deviceId: String, callback: ResourceCancelCallback)
    external fun nSetEventListener(register: Boolean)

    fun onResourceEvent(deviceId: String, eventCode: Int, item: ResItem?) {
        val eventType = ResEventType.from(eventCode) ?: return
        // Dispatch runs on a copy outside the lock. Listeners can therefore add or remove
        // listeners during a callback without blocking or causing concurrent-modification errors.
        val snapshot = synchronized(this) { listeners.toList() }
        for (listener in snapshot) {
            try {
                listener.onResourceEvent(deviceId, eventType, item)
            } catch (e: Exception) {
                Logger2.error(TAG, "onResourceEvent listener exception: ${e.message}")
            }
        }
    }

    @Synchronized
    fun addEventListener(listener: ResEventListener) {
        // Duplicates are ignored, so the size reaches 1 only when the list goes from empty to one
        // listener.
        if (listener in listeners) return
        listeners.add(listener)
        if (listeners.size == 1) nSetEventListener(true)
    }

    @Synchronized
    fun removeEventListener(listener: ResEventListener) {
        val removed = listeners.remove(listener)
        // Removing a listener that was never added leaves the push state unchanged.
        if (removed && listeners.isEmpty()) nSetEventListener(false)
    }
}
