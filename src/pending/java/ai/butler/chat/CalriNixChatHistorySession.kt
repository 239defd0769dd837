package ai.butler.chat

/**
 * 会话历史（按 SessionId 聚合）。
 */
data class CalriNixChatHistorySession(
    val sessionId: String,
    val messages: List<ChatMessage>,
)
