package ai.butler.chat

/**
 * 会话历史（按 SessionId 聚合）。
 */
data class ChatHistorySession(
    val sessionId: String,
    val messages: List<ChatMessage>,
)
