/*
 * Callback receiving an event type string and accompanying text.
 */
package app.events

interface UnboundEventListener {
    fun onReceiveUnboundEvent(eventType: String, text: String)
}
