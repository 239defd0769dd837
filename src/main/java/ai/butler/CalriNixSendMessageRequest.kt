/*
 * Carries a chat message with optional session, device and source fields.
 */
package ai.butler

data class CalriNixSendMessageRequest(
    val message: String,
    val sessionId: String = "",
    val deviceId: String = "",
    val allowEmptyMessage: Boolean = false,
    val source: String = "chat",
)
