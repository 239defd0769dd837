/*
 * Checks a send request, copies its fields into a ChatRequest for the chat repository, and returns
 * the repository stream's trace id and events in a new ChatStream.
 */
package com.prinodex.yooseecompose.features.calrinix.impl.domain.calrinix.usecase

import ai.butler.CalriNixSendMessageRequest
import ai.butler.chat.ChatRequest
import ai.butler.chat.ChatStream
import com.prinodex.yooseecompose.features.calrinix.impl.data.calrinix.repository.CalriNixChatRepository

class SendMessageUseCase(
    private val repository: CalriNixChatRepository,
) {
    fun sendMessage(request: CalriNixSendMessageRequest): ChatStream {
        // Only an empty or whitespace-only message with allowEmptyMessage false throws, before
        // anything is sent. For example, "  " throws, but "  " with allowEmptyMessage true goes
        // through.
        if (request.message.isBlank() && !request.allowEmptyMessage) {
            throw IllegalArgumentException("请输入问题")
        }
        val stream = repository.streamChat(
            ChatRequest(
                message = request.message,
                sessionId = request.sessionId,
                deviceId = request.deviceId,
                source = request.source,
            ),
        )
        return ChatStream(
            traceId = stream.traceId,
            events = stream.events,
        )
    }
}
