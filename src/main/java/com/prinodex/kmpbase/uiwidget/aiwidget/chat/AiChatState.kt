/*
 * Holds one immutable snapshot of the chat screen; the notification defaults to none.
 */
package com.prinodex.kmpbase.uiwidget.aiwidget.chat

import com.prinodex.kmpbase.logger.GWLog

data class AiChatState(
    val messages: List<AiChatMessage>,
    val inputText: String,
    val suggestions: List<AiChatSuggestion>,
    val isStreaming: Boolean,
    val canSend: Boolean,
    val canStop: Boolean,
    val notification: AiChatNotification? = null
) {
    /**
     * A data class copy() also runs the constructor, so every copy writes this info log too.
     */
    init {
        GWLog.i("AiChatModels", "AiChatState init")
    }
}
