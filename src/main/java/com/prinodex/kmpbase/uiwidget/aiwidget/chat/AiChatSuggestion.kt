/*
 * A suggestion's text with an id; equality compares both fields.
 */
package com.prinodex.kmpbase.uiwidget.aiwidget.chat

data class AiChatSuggestion(
    val id: String,
    val text: String,
)
