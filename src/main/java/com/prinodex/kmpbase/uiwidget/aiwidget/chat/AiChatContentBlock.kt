/*
 * Models chat message content as a closed set of block kinds: styled text, keywords and buttons
 * that may carry an AiChatAction, a group of event cards with optional lead and notice text, and a
 * fallback for an unknown type. Because the interface is sealed, a `when` over a block can cover
 * every kind without an else branch.
 */
package com.prinodex.kmpbase.uiwidget.aiwidget.chat

sealed interface AiChatContentBlock {
    data class Text(
        val text: String,
        val fontSize: String = "",
        val color: String = ""
    ) : AiChatContentBlock

    data class Keyword(
        val text: String,
        val appearance: AiChatKeywordAppearance,
        val action: AiChatAction?,
        val backgroundColor: String = "",
        val contentColor: String = "",
        val deviceId: String = "",
        val tag: String = ""
    ) : AiChatContentBlock

    data class Button(
        val text: String,
        val action: AiChatAction?,
        val backgroundColor: String = "",
        val contentColor: String = "",
        val fontSize: String = "",
        val tag: String = ""
    ) : AiChatContentBlock

    data class EventCards(
        val text: String = "",
        val noticeText: String = "",
        val cards: List<AiChatEventCard>
    ) : AiChatContentBlock

    /**
     * Carries only the type string and no content to display.
     */
    data class Unsupported(val type: String) : AiChatContentBlock
}
