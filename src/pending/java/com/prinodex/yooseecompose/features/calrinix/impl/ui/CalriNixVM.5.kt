package com.prinodex.yooseecompose.features.calrinix.impl.ui

import ai.butler.chat.ChatMessage
import ai.butler.chat.SessionRecord
import ai.butler.isSessionExpired
import androidx.lifecycle.viewModelScope
import com.prinodex.kmpbase.architecture.BaseViewModel
import com.prinodex.kmpbase.logger.GWLog
import com.prinodex.yooseecompose.features.calrinix.impl.domain.calrinix.usecase.DeleteSessionUseCase
import com.prinodex.yooseecompose.features.calrinix.impl.domain.calrinix.usecase.UpdateSessionUseCase
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class CalriNixVM(
    private val saveSessionUseCase: DeleteSessionUseCase,
    private val saveHistoryUseCase: UpdateSessionUseCase,
    private val sessionClockMillis: () -> Long,
) : BaseViewModel() {
    private var currentAssistantMessageId: String? = null
    private var hasUsableSession: Boolean = false
    private var openingDividerInserted: Boolean = false
    private var pendingSessionDivider: Boolean = false
    private var pendingTurnUserMessage: PendingTurnUserMessage? = null
    private var pendingUserMessageAfterRenewal: PendingUserMessage? = null
    private var sessionExpiredOnRestore: Boolean = false
    private var sessionTransitionJob: Job? = null
    private val _uiState = MutableStateFlow(CalriNixUiState())

    private suspend fun persistHistorySnapshot(
        accessId: String,
        sessionId: String,
        deviceId: String,
        history: List<ChatMessage>,
    ): Boolean {
        GWLog.d(
            "CalriNixViewModel",
            "persistHistorySnapshot: start accessId=$accessId sessionId=$sessionId messageCount=${history.size}"
        )
        // A failed save is logged and reported as false, not thrown to the caller.
        val failure = runSuspendCatching {
            saveHistoryUseCase(accessId, sessionId, "", deviceId, history)
        }.exceptionOrNull()
        if (failure != null) {
            GWLog.e("CalriNixViewModel", "persistHistorySnapshot: ${failure.stackTraceToString()}")
        } else {
            GWLog.d(
                "CalriNixViewModel",
                "persistHistorySnapshot: completed accessId=$accessId sessionId=$sessionId messageCount=${history.size}"
            )
        }
        return failure == null
    }

    private suspend fun persistSessionSnapshotForExit() {
        val state = _uiState.value
        // Without both an access id and a session id there is nothing to save.
        if (state.accessId.isBlank() || state.sessionId.isBlank()) return
        val failure = runSuspendCatching {
            saveSessionUseCase(
                SessionRecord(
                    accessId = state.accessId,
                    sessionId = state.sessionId,
                    createdAtMillis = state.sessionCreatedAtMillis,
                    expireAtMillis = state.sessionExpireAt,
                    deviceId = state.deviceId,
                    hotWords = state.suggestions.map { it.text },
                )
            )
        }.exceptionOrNull()
        if (failure != null) {
            GWLog.e(
                "CalriNixViewModel",
                "persistSessionSnapshotForExit: save session snapshot failed ${failure.stackTraceToString()}"
            )
        }
    }

    // Returns "" when there is no session yet and null when the current session has expired.
    private fun prepareSessionIdForRequest(uiState: CalriNixUiState): String? {
        if (uiState.sessionId.isBlank()) return ""
        val record = SessionRecord(
            accessId = uiState.accessId,
            sessionId = uiState.sessionId,
            createdAtMillis = uiState.sessionCreatedAtMillis,
            expireAtMillis = uiState.sessionExpireAt,
            deviceId = uiState.deviceId,
        )
        // Expiry is checked against the injected clock, not the system time directly.
        if (isSessionExpired(record, sessionClockMillis())) {
            return null
        }
        return uiState.sessionId
    }

    private fun renewSessionThenSend(
        query: String,
        source: String,
        deviceIdOverride: String? = null,
        retryAssistantMessageId: String? = null,
    ) {
        // Returns early if an access request is already running. Every path after this, including
        // the early returns below, reaches finishAccessRequest in the finally block.
        if (!tryBeginAccessRequest()) return
        val transitionJob = viewModelScope.launch {
            try {
                val snapshot = _uiState.value
                val expectedAccessId = snapshot.accessId
                // Renewal is skipped while a reply is streaming or when there is no access id.
                if (!snapshot.isStreaming && expectedAccessId.isNotBlank()) {
                    stopActiveRequestsAndWait()
                } else {
                    return@launch
                }
                // The message is stored before the old session is cleared, and dropped again if
                // clearing fails, so it is never left behind for a session that was not renewed.
                pendingUserMessageAfterRenewal = PendingUserMessage(
                    query,
                    source,
                    deviceIdOverride,
                    retryAssistantMessageId,
                )
                // Queued history saves finish before the turn state and session ids below are
                // reset.
                awaitHistorySaveQueue()
                pendingTurnUserMessage = null
                currentAssistantMessageId = null
                if (!clearSessionForTransition(expectedAccessId, "renewSessionThenSend")) {
                    pendingUserMessageAfterRenewal = null
                    return@launch
                }

                pendingSessionDivider = true
                openingDividerInserted = false
                hasUsableSession = false
                sessionExpiredOnRestore = false
                // Only clear the session fields if the access id has not changed during the
                // suspensions above, so another account's state is left untouched.
                _uiState.update { state ->
                    if (state.accessId == expectedAccessId) {
                        state.copy(
                            sessionId = "",
                            sessionCreatedAtMillis = 0L,
                            sessionExpireAt = 0L,
                            deviceId = "",
                            currentTraceId = "",
                        )
                    } else {
                        state
                    }
                }
                resetHotWords()
                initializeSession("")
            } finally {
                // Clear the field only if it still points at this coroutine, so a newer transition
                // started meanwhile keeps its own job reference.
                if (sessionTransitionJob === this.coroutineContext[Job]) {
                    sessionTransitionJob = null
                }
                finishAccessRequest()
            }
        }
        sessionTransitionJob = transitionJob
    }

    private var hotWordsJob: Job? = null
    private var hotWordsLoadedDeviceId: String? = null

    private fun resetHotWords() {
        // Cancel any in-flight suggestion load so its result cannot refill the list after it is
        // emptied.
        hotWordsJob?.cancel()
        hotWordsJob = null
        hotWordsLoadedDeviceId = ""
        _uiState.update { it.copy(suggestions = emptyList()) }
    }
}
