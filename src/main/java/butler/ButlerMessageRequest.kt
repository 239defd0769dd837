package butler

/**
 * A page the chat asks the host to open: its address, where the ask came from, the chat session,
 * the page title and the camera it is about.
 */
data class ButlerMessageRequest(
    val url: String,
    val source: String?,
    val sessionId: String?,
    val title: String,
    val deviceId: String?,
)
