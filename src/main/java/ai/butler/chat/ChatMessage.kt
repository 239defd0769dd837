/*
 * Defines the closed set of chat message kinds as a sealed type, so a when over ChatMessage must
 * cover all five variants unless it has an else branch. Every variant carries a string id and a
 * timestamp in milliseconds through the shared interface.
 */
package ai.butler.chat

import com.prinodex.yooseecompose.features.calrinix.impl.data.calrinix.model.CalriNixChatHistoryBlock

/**
 * AI 管家聊天消息 UI 模型。
 */
sealed interface ChatMessage {
    val id: String
    val timestampMillis: Long

    data class AssistantMarkdown(
        override val id: String,
        override val timestampMillis: Long,
        val markdown: String,
    ) : ChatMessage

    /**
     * Assistant reply that pairs plain text with structured history blocks; isWelcome marks the
     * welcome message.
     */
    data class AssistantContent(
        override val id: String,
        override val timestampMillis: Long,
        val text: String,
        val blocks: List<CalriNixChatHistoryBlock>,
        val isWelcome: Boolean,
    ) : ChatMessage

    /**
     * An intro line shown ahead of a list of video results.
     */
    data class VideoResults(
        override val id: String,
        override val timestampMillis: Long,
        val intro: String,
        val results: List<VideoResult>,
    ) : ChatMessage

    /**
     * Markdown prompt offered alongside a list of selectable action options.
     */
    data class ActionPrompt(
        override val id: String,
        override val timestampMillis: Long,
        val markdown: String,
        val actions: List<ActionOption>,
    ) : ChatMessage

    data class UserText(
        override val id: String,
        override val timestampMillis: Long,
        val text: String,
    ) : ChatMessage
}
