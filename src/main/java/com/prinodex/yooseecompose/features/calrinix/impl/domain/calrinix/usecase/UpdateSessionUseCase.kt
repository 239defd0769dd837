/*
 * Saves a message into a session through the message repository. Every string argument is trimmed
 * first, and the message list is passed through unchanged.
 */
package com.prinodex.yooseecompose.features.calrinix.impl.domain.calrinix.usecase

import ai.butler.chat.ChatMessage
import com.prinodex.yooseecompose.features.calrinix.impl.data.calrinix.repository.CalriNixMessageRepository

class UpdateSessionUseCase(
    private val repository: CalriNixMessageRepository,
) {
    suspend fun updateSession(
        sessionId: String,
        deviceId: String,
        message: String,
        type: String,
        messages: List<ChatMessage>,
    ) {
        // trimInput and trimText both only trim, so all four strings get the same whitespace
        // handling.
        repository.saveMessage(
            sessionId.trimInput(),
            deviceId.trimText(),
            message.trim(),
            type.trim(),
            messages,
        )
    }
}
