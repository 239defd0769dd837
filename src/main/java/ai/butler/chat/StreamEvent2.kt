/*
 * Models the events of a chat stream as a sealed interface for exhaustive matching; all four
 * variants carry a traceId.
 */
package ai.butler.chat

sealed interface StreamEvent2 {
    data class Session(
        val sessionId: String,
        val sessionExpireAt: Long,
        val deviceId: String,
        val accessId: Long?,
        val traceId: String,
        val createdAt: String = "",
    ) : StreamEvent2

    /**
     * Carries the plain text, the content blocks and the raw payload JSON; index may be null.
     */
    data class Message(
        val text: String,
        val components: List<ContentBlock>,
        val traceId: String,
        val index: Int?,
        val rawPayloadJson: String,
    ) : StreamEvent2

    data class Completed(val traceId: String) : StreamEvent2

    data class Error(
        val message: String,
        val retryable: Boolean,
        val traceId: String,
        val rawData: String,
    ) : StreamEvent2
}
