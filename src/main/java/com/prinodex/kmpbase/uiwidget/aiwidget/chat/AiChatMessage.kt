/*
 * Models one chat list entry as a sealed set of cases: an assistant reply with text and content
 * blocks, plain user text, or a session divider. Every case carries an id and a timestamp, so code
 * can key entries without checking the case.
 */
package com.prinodex.kmpbase.uiwidget.aiwidget.chat

/**
 * 聊天消息抽象密封接口，按角色分种类。
 */
sealed interface AiChatMessage {
    /**
     * Shared by every case; nothing here checks that ids are unique.
     */
    val id: String
    val timestampMillis: Long

    /**
     * 助手消息，包含正文和多块 block 内容。
     */
    data class AssistantContent(
        override val id: String,
        override val timestampMillis: Long,
        val text: String,
        val blocks: List<AiChatContentBlock>,
        val isTyping: Boolean,
        /**
         * 是否是开屏欢迎语。
         */
        val isWelcome: Boolean = false
    ) : AiChatMessage

    /**
     * 用户消息，单块文本。
     */
    data class UserText(
        override val id: String,
        override val timestampMillis: Long,
        val text: String
    ) : AiChatMessage

    /**
     * 会话分割线。
     */
    data class SessionDivider(
        override val id: String,
        override val timestampMillis: Long,
        val label: String = ""
    ) : AiChatMessage
}
