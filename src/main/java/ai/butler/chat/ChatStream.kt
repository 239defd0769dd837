package ai.butler.chat

import kotlinx.coroutines.flow.Flow

/**
 * AI 管家 Chat 数据流。
 */
data class ChatStream(
    val traceId: String,
    val events: Flow<StreamEvent2>,
)
