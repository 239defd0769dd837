/*
 * Keeps one shared list of change listeners, each added at most once, and passes every received
 * byte array and device id to all of them in the order they were added.
 */
package devicenotify

import app.events.ReceiveChangeListener
import java.util.concurrent.CopyOnWriteArrayList

object DeviceChangeNotifier {
    private val listeners = CopyOnWriteArrayList<ReceiveChangeListener>()

    fun addListener(listener: ReceiveChangeListener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }
    fun removeListener(listener: ReceiveChangeListener) {
        listeners.remove(listener)
    }
    fun dispatchReceiveChange(bytes: ByteArray, deviceId: String) {
        // The loop walks a snapshot, so a listener may add or remove listeners during dispatch;
        // such changes apply from the next dispatch.
        for (listener in listeners) {
            listener.onReceiveChange(bytes, deviceId)
        }
    }
}
