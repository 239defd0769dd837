/*
 * Holds special-event listeners in a list and exposes one shared receiver that logs each incoming
 * event and forwards its data to every listener whose action value equals the event action.
 */
package app.gw

import com.landalia.p2p.message.MsgEventListener
import logging.Logger2
import java.util.LinkedList

/**
 * @Des:专属事件管理类
 */
object GSpecialEventManager {

    private val eventListeners = LinkedList<SpecialEventListener>()

    fun addEventListener(eventListener: SpecialEventListener) {
        eventListeners.add(eventListener)
    }

    private val eventReceiver = object : MsgEventListener {
        override fun onReceiveEvent(eventAction: String, eventData: String) {
            Logger2.info(
                "GSpecialEventManager",
                "onReceiveEvent eventAction:$eventAction"
            )
            if (!eventListeners.isEmpty()) {
                eventListeners.forEach {
                    // An unmatched action is dropped after logging, and a listener added twice
                    // receives the data twice.
                    if (it.getEventAction().eventAction == eventAction) {
                        it.onEventData(eventData)
                    }
                }
            }

        }

    }

    fun getEventReceiver(): MsgEventListener {
        return eventReceiver
    }
}
