package com.prinodex.yooseecompose.features.calrinix.impl.data.calrinix.repository

import ai.butler.chat.ChatRequest
import ai.butler.chat.ChatStream

interface CalriNixChatRepository {
    fun streamChat(request: ChatRequest): ChatStream

    /**
     * Returns whether the session identified by account, session and device was deleted.
     */
    suspend fun deleteChatSession(
        accessId: String,
        sessionId: String,
        deviceId: String
    ): Boolean
}
