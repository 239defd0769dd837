package butler

/**
 * What the assistant's chat asks of the host app (CalriNixHostBridge): open a page, report an
 * acknowledged event, open an event card's alarm, leave the chat.
 */
interface AiButlerBridge {
    fun openWebView(request: ButlerMessageRequest)

    fun reportAction(eventId: String)

    fun onEventCardClick(eventIndex: Int, eventsJson: String, deviceId: String, alarmId: String)

    fun onBack()
}
