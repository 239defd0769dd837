/*
 * Holds what a lazy list needs to draw chat messages. Given an index, it renders that message
 * through ForwardMessageItem, together with the shared selection set, labels, session id,
 * notification, streaming flag and callbacks.
 */
package com.prinodex.yooseecompose.features.calrinix.impl.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.prinodex.kmpbase.uiwidget.aiwidget.chat.AiChatCallbacks
import com.prinodex.kmpbase.uiwidget.aiwidget.chat.AiChatMessage
import com.prinodex.kmpbase.uiwidget.aiwidget.chat.AiChatNotification

internal class MessageItemRenderer(
    private val messages: List<AiChatMessage>,
    private val selectedIds: Set<Long>,
    private val labels: Map<String, String>,
    private val sessionId: String,
    private val notification: AiChatNotification?,
    private val isStreaming: Boolean,
    private val callbacks: AiChatCallbacks,
    private val onFeedback: (String, String) -> Unit,
    private val onRetry: () -> Unit,
) {
    @Composable
    fun renderMessage(scope: LazyItemScope, index: Int) {
        // Every item receives the same selectedIds, notification, streaming flag and handlers;
        // only the message changes with the index. An index beyond the messages list throws before
        // anything is drawn.
        ForwardMessageItem(
            message = messages[index],
            selectedIds = selectedIds,
            labels = labels,
            sessionId = sessionId,
            notification = notification,
            isStreaming = isStreaming,
            callbacks = callbacks,
            onFeedback = onFeedback,
            onRetry = onRetry,
        )
    }
}
