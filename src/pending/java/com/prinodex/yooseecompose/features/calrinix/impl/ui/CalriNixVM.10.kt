package com.prinodex.yooseecompose.features.calrinix.impl.ui

import androidx.lifecycle.viewModelScope
import bridge.AiButlerBridge
import com.prinodex.kmpbase.architecture.BaseViewModel
import com.prinodex.kmpbase.logger.GWLog
import com.prinodex.kmpbase.uiwidget.aiwidget.chat.AiChatMessage
import com.prinodex.yooseecompose.features.calrinix.impl.domain.calrinix.usecase.ClearSearchHistoryUseCase
import com.prinodex.yooseecompose.features.calrinix.impl.domain.calrinix.usecase.DeleteSessionUseCase
import com.prinodex.yooseecompose.features.calrinix.impl.domain.calrinix.usecase.LoadChatDetailUseCase
import com.prinodex.yooseecompose.features.calrinix.impl.domain.calrinix.usecase.LoadHotSearchTextUseCase
import com.prinodex.yooseecompose.features.calrinix.impl.domain.calrinix.usecase.LoadSearchHistoryUseCase
import com.prinodex.yooseecompose.features.calrinix.impl.domain.calrinix.usecase.SendMessageUseCase
import com.prinodex.yooseecompose.features.calrinix.impl.domain.calrinix.usecase.StopCalriNixUseCase
import com.prinodex.yooseecompose.features.calrinix.impl.domain.calrinix.usecase.UpdateSessionUseCase
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class CalriNixVM(
    private val sendMessageUseCase: SendMessageUseCase,
    private val stopCalriNixUseCase: StopCalriNixUseCase,
    private val loadChatDetailUseCase: LoadChatDetailUseCase,
    private val deleteSessionUseCase: DeleteSessionUseCase,
    private val clearSearchHistoryUseCase: ClearSearchHistoryUseCase,
    private val loadSearchHistoryUseCase: LoadSearchHistoryUseCase,
    private val updateSessionUseCase: UpdateSessionUseCase,
    private val loadHotSearchTextUseCase: LoadHotSearchTextUseCase,
    private val bridge: AiButlerBridge,
    private val getTimeStamp: () -> Long? = { System.currentTimeMillis() },
) : BaseViewModel() {
    private var accessRequestInProgress: Boolean = false
    private var currentAssistantMessageId: String? = null
    private var disposePreparationStarted: Boolean = false
    internal var hasUsableSession: Boolean = false
    private var openingDividerInserted: Boolean = false
    private var pendingSessionDivider: Boolean = false
    private var pendingTurnUserMessage: PendingTurnUserMessage? = null
    private var pendingUserMessageAfterRenewal: PendingUserMessage? = null
    internal var sessionExpiredOnRestore: Boolean = false
    internal var sessionInitializationJob: Job? = null
    private var sessionTransitionJob: Job? = null
    internal var streamJob: Job? = null
    internal val _uiState: MutableStateFlow<CalriNixUiState> = MutableStateFlow(CalriNixUiState())
    private var lastUserText: String = ""
    private var lastInitializationSessionId: String? = null

    fun resetSession() {
        // Only one access request runs at a time; finishAccessRequest in the finally block
        // releases it even on early return or cancellation.
        if (!tryBeginAccessRequest()) {
            return
        }
        val job = viewModelScope.launch {
            try {
                val state = _uiState.value
                if (state.sessionId.isBlank()) {
                    return@launch
                }
                // Nothing to reset when the session has no conversation and no messages yet
                if (state.conversationId.isBlank() && state.messages.isEmpty()) {
                    return@launch
                }
                // In-flight work is stopped and pending history saves must finish before the
                // session is cleared; if the save queue fails, the reset is abandoned.
                stopActiveRequestsAndWait()
                if (!awaitHistorySaveQueue()) {
                    return@launch
                }
                pendingTurnUserMessage = null
                currentAssistantMessageId = null
                if (!clearSessionForTransition(state.sessionId, "resetSession")) {
                    return@launch
                }
                hasUsableSession = false
                sessionExpiredOnRestore = false
                // Marks that a divider should separate the old conversation from the next one.
                pendingSessionDivider = true
                openingDividerInserted = false
                pendingUserMessageAfterRenewal = null
                // The session may have changed while this coroutine was suspended; state is reset
                // only if it is still the same session.
                _uiState.update { current ->
                    if (current.sessionId == state.sessionId) {
                        current.copy(
                            conversationId = "",
                            sessionStartedAt = 0L,
                            lastActivityAt = 0L,
                            waitStatus = "",
                            messageStates = emptyMap(),
                            traceId = "",
                        )
                    } else {
                        current
                    }
                }
                resetHotWords()
            } finally {
                // A newer transition may have replaced this field by now, so it is cleared only
                // while it still holds this job.
                if (sessionTransitionJob == coroutineContext[Job]) {
                    sessionTransitionJob = null
                }
                finishAccessRequest()
            }
        }
        sessionTransitionJob = job
    }

    fun retry(assistantMessageId: String) {
        // Ignored while disposing, during an access request or a session transition, and while
        // streaming.
        if (disposePreparationStarted || accessRequestInProgress) {
            return
        }
        if (sessionTransitionJob?.isActive == true) {
            return
        }
        val state = _uiState.value
        if (state.isStreaming) {
            return
        }
        val assistantIndex = state.messages.indexOfFirst { it.id == assistantMessageId }
        // Takes the last user text before the given assistant message, or before the end if that
        // id is absent; blank text falls back to lastUserText.
        val userText = state.messages
            .take(if (assistantIndex >= 0) assistantIndex else state.messages.size)
            .filterIsInstance<AiChatMessage.UserText>()
            .lastOrNull()
            ?.text
            .orEmpty()
            .ifBlank { lastUserText }
        // A known assistant message is retried in place; otherwise the text goes out as a new
        // message.
        if (userText.isNotBlank() && assistantIndex >= 0) {
            retryUserQuery(userText, assistantMessageId)
            return
        }
        if (userText.isNotBlank()) {
            send(userText)
            return
        }
        // With no text to resend, the only thing retry can do is rebuild the session.
        if (!hasUsableSession) {
            initializeSession(lastInitializationSessionId)
        }
    }

    fun send(text: String) {
        sendMessage(text, "chat")
    }

    fun stop() {
        if (disposePreparationStarted || accessRequestInProgress) {
            return
        }
        val state = _uiState.value
        if (!state.isStreaming &&
            streamJob?.isActive != true &&
            sessionInitializationJob?.isActive != true
        ) {
            return
        }
        cancelStopAvailability()
        invalidateActiveStreamRequest()
        _uiState.update { current ->
            current.copy(
                messages = markStoppedMessages(current.messages),
                isStreaming = false,
                canSend = current.inputText.isNotBlank(),
                canStop = false,
                traceId = "",
                notification = null,
            )
        }
        // Uses the snapshot taken before the update above, because that update clears traceId; the
        // server stop is only sent when both ids are known.
        if (state.conversationId.isNotBlank() && state.traceId.isNotBlank()) {
            viewModelScope.launch {
                val failure = runSuspendCatching {
                    stopCalriNixUseCase(state.conversationId, state.traceId)
                }.exceptionOrNull()
                if (failure != null) {
                    GWLog.e("CalriNixViewModel", "stop: stop request failed " + failure.stackTraceToString())
                }
            }
        }
        streamJob?.cancel()
        sessionInitializationJob?.cancel()
        streamJob = null
        sessionInitializationJob = null
        cancelStopAvailability()
        cancelIdleTimeoutWatchdog()
        pendingUserMessageAfterRenewal = null
        // Pending history saves are awaited first so the partial assistant reply is saved after
        // them, and only then is the turn tracking dropped.
        viewModelScope.launch {
            awaitHistorySaveQueue()
            currentAssistantMessageId?.let { assistantMessageId ->
                saveAssistantMessageNow(assistantMessageId)?.await()
            }
            currentAssistantMessageId = null
            pendingTurnUserMessage = null
        }
    }
}
