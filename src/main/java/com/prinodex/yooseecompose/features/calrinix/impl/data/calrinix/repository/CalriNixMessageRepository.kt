/*
 * Declares loading past chat sessions for an access id and saving a batch of messages tagged with
 * session, device and trace ids.
 */
package com.prinodex.yooseecompose.features.calrinix.impl.data.calrinix.repository

import ai.butler.chat.ChatHistorySession
import ai.butler.chat.ChatMessage

interface CalriNixMessageRepository {
    suspend fun loadSuggestions(accessId: String): List<ChatHistorySession>

    suspend fun saveMessage(
        accessId: String,
        sessionId: String,
        deviceId: String,
        traceId: String,
        messages: List<ChatMessage>
    )
}
