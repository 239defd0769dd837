package com.prinodex.yooseecompose.features.calrinix.impl.ui

import androidx.lifecycle.viewModelScope
import com.prinodex.kmpbase.architecture.BaseViewModel
import com.prinodex.kmpbase.logger.GWLog
import com.prinodex.kmpbase.uiwidget.aiwidget.chat.AiChatAction
import com.prinodex.kmpbase.uiwidget.aiwidget.chat.AiChatActionType
import com.prinodex.kmpbase.uiwidget.aiwidget.chat.AiChatEventCard
import com.prinodex.kmpbase.uiwidget.aiwidget.chat.AiChatMessage
import com.prinodex.kmpbase.uiwidget.aiwidget.chat.AiChatSuggestion
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import request.AiButlerRequest

/**
 * Holds conversation state for the chat screen. Open, debug-conversation and dispose work run one
 * at a time under accessRequestMutex.
 */
class CalriNixVM(
    private val hostActionDispatcher: CalriNixHostActionDispatcher,
) : BaseViewModel() {

    private val _uiState = MutableStateFlow(CalriNixUiState())
    val uiState: StateFlow<CalriNixUiState> = _uiState.asStateFlow()
    private val accessRequestMutex = Mutex()
    private var accessRequestInProgress = false
    private var disposePreparationStarted = false
    private var pendingTurnUserMessage: PendingTurnUserMessage? = null
    private var currentAssistantMessageId: String? = null

    // 跟踪是否有可用的会话
    var hasUsableSession = false
        private set

    // 跟踪上次恢复时会话是否已过期
    var sessionExpiredOnRestore = false
        private set

    // 标记下一次会话恢复时是否需要插入新旧会话分割提示
    private var pendingSessionDivider = false

    // 标记开场分割提示是否已展示。
    private var openingDividerInserted = false

    private var lastUserText = ""
    private var lastInitializationSessionId = ""
    private var pendingUserMessageAfterRenewal: PendingUserMessage? = null

    // 仅在未开始销毁准备且没有进行中的访问请求时，尝试获取访问锁
    private fun tryBeginAccessRequest(): Boolean {
        if (disposePreparationStarted || accessRequestInProgress) return false
        // tryLock does not suspend, so a caller is turned away instead of queued while another
        // access request or dispose preparation holds the lock.
        if (!accessRequestMutex.tryLock()) return false
        accessRequestInProgress = true
        return true
    }

    fun applyOpenRequest(request: AiButlerRequest) {
        if (!tryBeginAccessRequest()) return
        viewModelScope.launch {
            runOpenRequest(request)
        }
    }

    fun applyDebugConversation(accessId: String, sessionId: String, deviceId: String) {
        val normalizedAccessId = accessId.trim()
        val normalizedSessionId = sessionId.trim()
        val normalizedDeviceId = deviceId.trim()
        // A blank accessId after trimming is ignored without taking the lock.
        if (normalizedAccessId.isBlank() || !tryBeginAccessRequest()) return
        viewModelScope.launch {
            try {
                val initialState = _uiState.value
                val accessChanged = initialState.accessId != normalizedAccessId
                val sessionRestoreDecision = switchAccessIdIfNeeded(normalizedAccessId)
                if (sessionRestoreDecision == SessionRestoreDecision.FAILED) {
                    return@launch
                }
                GWLog.d(
                    "CalriNixViewModel",
                    "applyDebugConversation: accessId=$normalizedAccessId accessChanged=$accessChanged restore=$sessionRestoreDecision candidateSessionId=$normalizedSessionId",
                )
                // When the accessId changed, the restored session is kept and nothing is cleared.
                // A new session is started only when none is usable and the restore expired or
                // left no meaningful messages.
                if (accessChanged) {
                    _uiState.update {
                        it.copy(
                            deviceId = normalizedDeviceId,
                            selectedDeviceIdsByMessage = emptyMap(),
                            notification = null,
                        )
                    }
                    resetHotWords()
                    val shouldInitialize = !hasUsableSession &&
                        (sessionRestoreDecision == SessionRestoreDecision.EXPIRED ||
                            !hasMeaningfulMessages(_uiState.value.messages))
                    if (shouldInitialize) {
                        GWLog.d("CalriNixViewModel", "applyDebugConversation: accessChanged=true initialize=true restore=$sessionRestoreDecision")
                        initializeSession()
                    } else {
                        GWLog.d(
                            "CalriNixViewModel",
                            "applyDebugConversation: accessChanged=true initialize=false restore=$sessionRestoreDecision hasUsableSession=$hasUsableSession",
                        )
                    }
                    return@launch
                }

                // Active requests are stopped and the history queue drained before the session is
                // cleared. If saving fails, the run stops here and the current session stays as it
                // is.
                stopActiveRequestsAndWait()
                if (!awaitHistorySaveQueue()) {
                    return@launch
                }
                pendingTurnUserMessage = null
                currentAssistantMessageId = null
                if (!clearSessionForTransition(accessId = normalizedAccessId, source = "applyDebugConversation")) {
                    return@launch
                }
                hasUsableSession = false
                sessionExpiredOnRestore = false
                pendingSessionDivider = false
                openingDividerInserted = false
                lastUserText = ""
                lastInitializationSessionId = ""
                pendingUserMessageAfterRenewal = null
                _uiState.update {
                    it.copy(
                        sessionId = "",
                        sessionExpireAt = 0L,
                        sessionCreatedAtMillis = 0L,
                        deviceId = normalizedDeviceId,
                        selectedDeviceIdsByMessage = emptyMap(),
                        currentTraceId = "",
                        notification = null,
                    )
                }
                resetHotWords()
                // The divider goes in before initializeSession, so it sits above the messages of
                // the new session.
                insertOpeningSessionDivider()
                GWLog.d("CalriNixViewModel", "applyDebugConversation: accessChanged=false clearedSession=true initialize=true dividerInserted=true")
                // The trimmed sessionId is passed as a candidate. It may be empty.
                initializeSession(normalizedSessionId)
            } finally {
                // The lock is released on every path, including the early returns above.
                finishAccessRequest()
            }
        }
    }

    fun onActionClick(action: AiChatAction) {
        dispatchAction(action, null)
    }

    fun onOpenServiceActionClick(action: AiChatAction, messageId: String) {
        // SelectDevice is tied to its message. Other actions carry the device already selected for
        // that message instead.
        if (action.type == AiChatActionType.SelectDevice) {
            dispatchAction(action, messageId)
            return
        }
        dispatchAction(
            action,
            null,
            selectedDeviceIdForMessage(messageId),
        )
    }

    fun onEventCardClick(alarmId: Int, events: List<AiChatEventCard>) {
        // alarmId is used as an index into events. An out-of-range index or a card with a blank
        // alarm id is ignored.
        val selectedCard = events.getOrNull(alarmId) ?: return
        val eventId = selectedCard.alarmId?.trim() ?: ""
        if (eventId.isBlank()) return
        hostActionDispatcher.sendAlarmEvent(alarmId, events, _uiState.value.deviceId, eventId)
    }

    fun onInputChanged(text: String) {
        // The stored input is cut to 100 characters. Sending stays disabled while a reply is
        // streaming.
        _uiState.update { it.copy(inputText = text.take(100), canSend = text.isNotBlank() && !it.isStreaming, notification = null) }
    }

    fun onSuggestionClick(suggestion: AiChatSuggestion) {
        // Suggestions are ignored while the typewriter animation is running.
        if (isTypewriterRunning()) return
        sendSuggest(suggestion.text)
    }

    fun onToastShown() {
        _uiState.update { it.copy(toastMessage = null) }
    }

    fun onBack() {
        hostActionDispatcher.clearConversation()
    }

    fun onTypingFinished(messageId: String) {
        _uiState.update { s ->
            val nextMessages = s.messages.map { message ->
                if (message is AiChatMessage.AssistantContent && message.id == messageId && message.isTyping) {
                    message.copy(isTyping = false)
                } else {
                    message
                }
            }
            s.copy(messages = nextMessages)
        }
    }

    fun prepareForDispose(onReady: (() -> Unit)?) {
        if (disposePreparationStarted) return
        disposePreparationStarted = true
        viewModelScope.launch {
            // withLock waits for any running access request, unlike tryBeginAccessRequest. Holding
            // the flag meanwhile turns away new requests.
            val historySaved = accessRequestMutex.withLock {
                accessRequestInProgress = true
                try {
                    stopActiveRequestsAndWait()
                    pendingTurnUserMessage = null
                    currentAssistantMessageId = null
                    val saved = awaitHistorySaveQueue()
                    val current = _uiState.value
                    GWLog.d(
                        "CalriNixViewModel",
                        "prepareForDispose: saveOnly=true accessId=${current.accessId} sessionId=${current.sessionId} messageCount=${current.messages.size} historySaved=$saved",
                    )
                    saved
                } finally {
                    accessRequestInProgress = false
                }
            }
            // On a failed save the flag is reset, so a later call can retry. The snapshot is not
            // persisted and onReady is not called.
            if (!historySaved) {
                disposePreparationStarted = false
                GWLog.e("CalriNixViewModel", "prepareForDispose: history save failed; keep ViewModel alive for retry")
                return@launch
            }
            persistSessionSnapshotForExit()
            // An exception from onReady is logged and not rethrown.
            try {
                onReady?.invoke()
            } catch (e: Exception) {
                GWLog.e("CalriNixViewModel", "prepareForDispose $e")
            }
        }
    }

}
