/*
 * Passes each chat call straight to the data source: streaming starts a chat, and deleting a
 * session asks the data source to stop that session's reply on the device.
 */
package com.prinodex.yooseecompose.features.calrinix.impl.data.calrinix.repository

import ai.butler.chat.ChatRequest
import ai.butler.chat.ChatStream
import com.prinodex.yooseecompose.features.calrinix.impl.data.calrinix.datasource.CalriNixDataSource

class CalriNixChatRepositoryImpl(
    private val dataSource: CalriNixDataSource
) : CalriNixChatRepository {

    override fun streamChat(request: ChatRequest): ChatStream {
        return dataSource.startChat(request)
    }

    override suspend fun deleteChatSession(
        sessionId: String,
        traceId: String,
        deviceId: String
    ): Boolean {
        // Deleting only stops the reply for this trace id; it returns the Boolean from stopChat
        // unchanged.
        return dataSource.stopChat(
            traceId = traceId,
            deviceId = deviceId,
            sessionId = sessionId
        )
    }
}
