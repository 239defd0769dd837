/*
 * Groups the handlers the chat widget calls on user input and clicks; the event-card and
 * typing-finished handlers default to no-ops.
 */
package com.prinodex.kmpbase.uiwidget.aiwidget.chat

import com.prinodex.kmpbase.logger.GWLog

data class AiChatCallbacks(
    val onInputChanged: (String) -> Unit,
    val onSend: (String) -> Unit,
    val onStop: () -> Unit,
    val onRetry: (String) -> Unit,
    val onSuggestionClick: (AiChatSuggestion) -> Unit,
    val onActionClick: (AiChatAction) -> Unit,
    val onEventCardClick: (Int, List<AiChatEventCard>) -> Unit = { _, _ -> },
    val onTypingFinished: (String) -> Unit = { }
) {
    // Runs on every construction, including copy(), so each instance writes one info log entry.
    init {
        GWLog.i("AiChatModels", "init AiChatCallbacks")
    }
}
