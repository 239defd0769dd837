package com.prinodex.yooseecompose.features.calrinix.impl.ui

import butler.AiButlerRequest
import com.prinodex.kmpbase.logger.GWLog
import kotlinx.coroutines.flow.update

internal suspend fun CalriNixVM.applyOpenRequest(request: AiButlerRequest) {
    try {
        val accessId = request.accessId().value().trim()
        if (accessId.isBlank()) return
        val restoreDecision = switchAccessIdIfNeeded(accessId)
        if (restoreDecision == SessionRestoreDecision.FAILED) return

        val sessionId = request.sessionId()?.trim().orEmpty()
        val deviceId = request.deviceId()?.trim()?.takeIf { it.isNotBlank() }
        _uiState.update {
            it.copy(
                deviceId = deviceId ?: it.deviceId,
                devices = request.messages().toList(),
                selectedDeviceIdsByMessage = emptyMap(),
                notification = null
            )
        }
        val hasRealChatHistory = hasMeaningfulMessages(_uiState.value.messages)
        val shouldInitialize = when (restoreDecision) {
            SessionRestoreDecision.VALID -> false
            SessionRestoreDecision.EXPIRED -> true
            SessionRestoreDecision.MISSING -> !hasRealChatHistory
            // CURRENT starts a session only when there is neither a usable session nor real
            // history.
            SessionRestoreDecision.CURRENT -> !hasUsableSession && !hasRealChatHistory
            SessionRestoreDecision.FAILED -> false
        }
        GWLog.d(
            "CalriNixViewModel",
            "applyOpenRequest: accessId=$accessId requestSessionId=$sessionId restore=$restoreDecision " +
                "stateSessionId=${_uiState.value.sessionId} hasUsableSession=$hasUsableSession " +
                "sessionExpiredOnRestore=$sessionExpiredOnRestore hasRealChatHistory=$hasRealChatHistory initialize=$shouldInitialize"
        )
        if (shouldInitialize) {
            // An expired restore discards the request's sessionId rather than reuse it.
            initializeSession(sessionId = if (restoreDecision == SessionRestoreDecision.EXPIRED) "" else sessionId)
        }
    } finally {
        // Runs on every exit, including the early returns for a blank accessId or a failed
        // restore.
        finishAccessRequest()
    }
}
