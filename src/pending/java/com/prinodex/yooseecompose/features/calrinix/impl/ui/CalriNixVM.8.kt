package com.prinodex.yooseecompose.features.calrinix.impl.ui

import androidx.compose.runtime.internal.StabilityInferred
import com.prinodex.kmpbase.architecture.BaseViewModel
import com.prinodex.kmpbase.logger.GWLog
import com.prinodex.kmpbase.uiwidget.aiwidget.chat.AiChatMessage
import com.prinodex.kmpbase.uiwidget.aiwidget.chat.AiChatSuggestion
import com.prinodex.yooseecompose.features.calrinix.impl.domain.calrinix.usecase.LoadChatDetailUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import session.isSessionExpired

@StabilityInferred(parameters = 0)
class CalriNixVM(
) : BaseViewModel() {

    private var hotWordsLoadedDeviceId: String? = null
    private var lastInitializationSessionId: String = ""

    private var lastUserText: String = ""

    private var currentAssistantMessageId: String? = null
    private var openingDividerInserted = false
    private var pendingSessionDivider = false
    private lateinit var loadSessionUseCase: LoadChatDetailUseCase
    private var requireInitializationBeforeSend: Boolean = false
    private lateinit var sessionClockMillis: () -> Long
    private var pendingTurnUserMessage: PendingTurnUserMessage? = null
    private var pendingUserMessageAfterRenewal: PendingUserMessage? = null
    private var hasUsableSession: Boolean = false
    private var sessionExpiredOnRestore: Boolean = false

    internal lateinit var _uiState: MutableStateFlow<CalriNixUiState>


    /**
     * Restores or switches the chat session for an access id. It returns CURRENT, VALID, EXPIRED,
     * MISSING or FAILED.
     */
    suspend fun switchAccessIdIfNeeded(accessId: String): SessionRestoreDecision {
        val normalizedAccessId = accessId.trim()
        // A blank id after trimming fails without touching any state.
        if (normalizedAccessId.isBlank()) return SessionRestoreDecision.FAILED

        // Same access id: keep the current session while it has not expired.
        val isSameAccessId = _uiState.value.accessId == normalizedAccessId
        if (isSameAccessId) {
            val storedSession = runSuspendCatching {
                loadSessionUseCase.loadChatDetail(normalizedAccessId)
            }.getOrElse { throwable ->
                GWLog.e(
                    "CalriNixViewModel",
                    "switchAccessIdIfNeeded: current session load failed ${throwable.stackTraceToString()}"
                )
                return SessionRestoreDecision.FAILED
            }
            // The injected clock is read after the load, so the expiry check uses the time the
            // session was read.
            val nowEpochMillis = sessionClockMillis()
            // A missing stored session under the same access id also returns CURRENT, but leaves
            // the UI state and hasUsableSession as they were.
            if (storedSession == null || !storedSession.isSessionExpired(nowEpochMillis)) {
                if (storedSession != null) {
                    hasUsableSession = true
                    _uiState.update { state ->
                        if (state.sessionId == storedSession.sessionId) {
                            state.copy(
                                suggestions = storedSession.hotWords.take(5).mapIndexed { index, word ->
                                    AiChatSuggestion("hot-$index", word)
                                },
                                sessionCreatedAtMillis = storedSession.createdAtMillis,
                                sessionExpireAt = storedSession.sessionExpireAt,
                                deviceId = storedSession.deviceId
                            )
                        } else {
                            state.copy(
                                sessionId = storedSession.sessionId,
                                sessionCreatedAtMillis = storedSession.createdAtMillis,
                                sessionExpireAt = storedSession.sessionExpireAt,
                                deviceId = storedSession.deviceId,
                                suggestions = storedSession.hotWords.take(5).mapIndexed { index, word ->
                                    AiChatSuggestion("hot-$index", word)
                                }
                            )
                        }
                    }
                }
                sessionExpiredOnRestore = false
                GWLog.d(
                    "CalriNixViewModel",
                    "switchAccessIdIfNeeded: same accessId keeps session " +
                        "storedSessionId=${storedSession?.sessionId.orEmpty()} " +
                        "createdAtMillis=${storedSession?.createdAtMillis ?: 0L} " +
                        "sessionExpireAt=${storedSession?.sessionExpireAt ?: 0L} " +
                        "nowEpochMillis=$nowEpochMillis"
                )
                return SessionRestoreDecision.CURRENT
            }
            GWLog.d(
                "CalriNixViewModel",
                "switchAccessIdIfNeeded: same accessId found expired session " +
                    "storedSessionId=${storedSession.sessionId} " +
                    "createdAtMillis=${storedSession.createdAtMillis} " +
                    "sessionExpireAt=${storedSession.sessionExpireAt} " +
                    "nowEpochMillis=$nowEpochMillis; transition required"
            )
        }

        // Active requests are stopped and the history save queue drained before anything is
        // reloaded. If the queue does not drain, FAILED is returned with every field and the UI
        // state still untouched.
        stopActiveRequestsAndWait()
        if (!awaitHistorySaveQueue()) return SessionRestoreDecision.FAILED
        pendingTurnUserMessage = null
        currentAssistantMessageId = null

        val storedSession = runSuspendCatching {
            loadSessionUseCase.loadChatDetail(normalizedAccessId)
        }.getOrElse { throwable ->
            GWLog.e(
                "CalriNixViewModel",
                "switchAccessIdIfNeeded: load session failed ${throwable.stackTraceToString()}"
            )
            return SessionRestoreDecision.FAILED
        }
        val nowEpochMillis = sessionClockMillis()
        // An expired session counts as absent for restore. sessionExpiredOnRestore is true only
        // when a session existed but had expired.
        val validSession = storedSession?.takeIf { !it.isSessionExpired(nowEpochMillis) }
        sessionExpiredOnRestore = storedSession != null && validSession == null
        val restoreDecision = when {
            validSession != null -> SessionRestoreDecision.VALID
            storedSession != null -> SessionRestoreDecision.EXPIRED
            else -> SessionRestoreDecision.MISSING
        }
        val storedSessionId = storedSession?.sessionId.orEmpty()
        val storedCreatedAtMillis = storedSession?.createdAtMillis ?: 0L
        val storedSessionExpireAt = storedSession?.sessionExpireAt ?: 0L
        GWLog.d(
            "CalriNixViewModel",
            "switchAccessIdIfNeeded: accessId=$normalizedAccessId " +
                "storedSessionId=$storedSessionId " +
                "createdAtMillis=$storedCreatedAtMillis " +
                "sessionExpireAt=$storedSessionExpireAt " +
                "nowEpochMillis=$nowEpochMillis " +
                "restore=$restoreDecision " +
                "usableSession=${validSession?.sessionId.orEmpty()}"
        )
        if (restoreDecision == SessionRestoreDecision.EXPIRED) {
            // Clearing the expired session must succeed before any state changes. On failure the
            // old access id and messages stay in place.
            if (!clearSessionForTransition(normalizedAccessId, "switchAccessIdIfNeeded")) {
                return SessionRestoreDecision.FAILED
            }
        }
        // Without a valid session, history is loaded with an empty session id.
        val historyMessages = loadHistoryMessages(normalizedAccessId, validSession?.sessionId.orEmpty())
        // Append the local welcome message when a usable session has no open conversation yet.
        val initialMessages = when {
            // The welcome message is added only when there is a valid session with no history, or
            // when its history ends on a session divider.
            validSession != null && (historyMessages.isEmpty() || historyMessages.last() is AiChatMessage.SessionDivider) ->
                historyMessages + createLocalWelcomeMessage()
            historyMessages.isEmpty() &&
                restoreDecision != SessionRestoreDecision.EXPIRED &&
                restoreDecision != SessionRestoreDecision.MISSING -> listOf(createLocalWelcomeMessage())
            else -> historyMessages
        }
        // Per-turn and renewal flags are reset so nothing from the previous access id carries into
        // the new one.
        pendingSessionDivider = false
        openingDividerInserted = false
        hasUsableSession = validSession != null
        lastUserText = ""
        lastInitializationSessionId = ""
        pendingUserMessageAfterRenewal = null
        requireInitializationBeforeSend = false
        _uiState.update {
            it.copy(
                accessId = normalizedAccessId,
                messages = initialMessages,
                inputText = "",
                isStreaming = false,
                canSend = false,
                canStop = false,
                sessionId = validSession?.sessionId.orEmpty(),
                sessionCreatedAtMillis = validSession?.createdAtMillis ?: 0L,
                sessionExpireAt = validSession?.sessionExpireAt ?: 0L,
                deviceId = validSession?.deviceId.orEmpty(),
                selectedDeviceIdsByMessage = emptyMap(),
                currentTraceId = "",
                errorMessage = null,
                notification = null
            )
        }
        // Old suggestions are cleared first, so an empty or missing restored hot-word list leaves
        // no suggestions.
        resetHotWords()
        // Show the restored session's hot words as suggestions.
        validSession?.let { restored ->
            if (restored.hotWords.isNotEmpty()) {
                // At most five hot words are shown. Seven words give the ids hot-0 to hot-4 for
                // the first five.
                _uiState.update {
                    it.copy(
                        suggestions = restored.hotWords.take(5).mapIndexed { index, word ->
                            AiChatSuggestion("hot-$index", word)
                        }
                    )
                }
                // The device is recorded as loaded only when it had hot words, stored trimmed to
                // match the lookup in triggerHotWordsForCurrentDevice.
                hotWordsLoadedDeviceId = restored.deviceId.trim()
            }
        }
        return restoreDecision
    }

    /**
     * A blank device id clears the hot words instead of loading them.
     */
    private fun triggerHotWordsForCurrentDevice() {
        val currentDeviceId = _uiState.value.deviceId.trim()
        if (currentDeviceId.isBlank()) {
            resetHotWords()
            return
        }
        loadHotWordsForDevice(currentDeviceId)
    }
}
