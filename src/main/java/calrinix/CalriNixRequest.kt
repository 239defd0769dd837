package calrinix

/** The account the assistant's chat runs for (its access id). */
data class CalriNixPrompt(val value: String)

/** A camera the chat offers for selection: its id and the name shown for it. */
data class CalriNixDevice(val deviceId: String, val deviceName: String)

/**
 * What opens the assistant's chat: the account, the session to resume (if any), the camera it is
 * opened for and the cameras it may offer.
 */
data class CalriNixRequest(
    val prompt: CalriNixPrompt,
    val sessionId: String? = null,
    val deviceId: String? = null,
    val devices: List<CalriNixDevice> = emptyList(),
)
