package ai.butler.chat

/**
 * AI 管家 Chat 请求入参。
 */
data class ChatRequest(
    val message: String,
    val sessionId: String,
    val deviceId: String,
    val source: String,
)
