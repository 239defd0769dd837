/*
 * Broadcasts permission-update events to every listener in registration order, using one
 * process-wide list. Listeners stay registered until removeListener is called.
 */
package app.device2

import com.landalia.t_saas.bean.event.DevPermissionUpdateEvent
import logging.Logger2
import java.util.LinkedList

object DevPermissionEventBus {


    private val listeners = LinkedList<DevPermissionListener>()

    fun addListener(listener: DevPermissionListener) {
        // A listener that is already present (compared with equals) is only logged, so each one
        // gets a given event at most once.
        if (listeners.contains(listener)) {
            Logger2.info("DevPermissionUpdateEven", "listener already in list now")
            return
        }
        listeners.add(listener)
    }

    fun notifyPermissionUpdated(devPermissionUpdate: DevPermissionUpdateEvent) {
        listeners.forEach {
            it.onPermissionUpdated(devPermissionUpdate)
        }
    }

    fun removeListener(listener: DevPermissionListener): Boolean {
        return listeners.remove(listener)
    }


    interface DevPermissionListener {
        fun onPermissionUpdated(event: DevPermissionUpdateEvent)
    }

}
