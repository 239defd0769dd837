package com.prinodex.yooseecompose.features.calrinix.impl.data.calrinix.repository

import ai.butler.chat.ChatRequest
import ai.butler.chat.ChatStream

interface CalriNixChatRepository {
    fun streamChat(request: ChatRequest): ChatStream

    /**
     * Returns whether the running reply of the session (trace id) on the device was stopped.
     */
    suspend fun deleteChatSession(
        sessionId: String,
        traceId: String,
        deviceId: String
    ): Boolean
}
