package com.prinodex.yooseecompose.features.calrinix.impl.domain.calrinix.usecase

import com.prinodex.yooseecompose.features.calrinix.impl.data.calrinix.repository.CalriNixChatRepository

class StopCalriNixUseCase(
    private val repository: CalriNixChatRepository,
) {
    suspend fun stopCalriNix(
        sessionId: String,
        traceId: String,
        deviceId: String,
    ): Boolean {
        // Both ids must be non-blank. Both checks run before the repository call, so nothing is
        // sent when either is missing.
        if (sessionId.isBlank()) {
            throw IllegalArgumentException("停止 AI 管家需要 sessionId")
        }
        if (traceId.isBlank()) {
            throw IllegalArgumentException("停止 AI 管家需要 traceId")
        }
        return repository.deleteChatSession(sessionId, traceId, deviceId)
    }
}
