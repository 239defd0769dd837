/*
 * Scrolls the list state to the last message's index through scrollListToIndex, passing the
 * bottom-anchored flag along.
 */
package com.prinodex.yooseecompose.features.calrinix.impl.ui

import androidx.compose.foundation.lazy.LazyListState
import com.prinodex.kmpbase.uiwidget.aiwidget.chat.AiChatMessage

internal class ScrollToLastMessage(
    private val listState: LazyListState,
    private val messages: List<AiChatMessage>,
    private val isBottomAnchoredGrowth: Boolean,
) {
    suspend fun scrollToLastMessage() {
        // With no messages, lastIndex is -1, and that value is passed on as is.
        scrollListToIndex(listState, messages.lastIndex, isBottomAnchoredGrowth)
    }
}
