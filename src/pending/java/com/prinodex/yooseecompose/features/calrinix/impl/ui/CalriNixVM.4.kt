package com.prinodex.yooseecompose.features.calrinix.impl.ui

import androidx.lifecycle.viewModelScope
import com.prinodex.kmpbase.architecture.BaseViewModel
import com.prinodex.kmpbase.logger.GWLog
import com.prinodex.kmpbase.resource.text.AA3339
import com.prinodex.kmpbase.resource.text.PrinodexString
import com.prinodex.kmpbase.resource.text.text
import com.prinodex.kmpbase.uiwidget.aiwidget.chat.AiChatMessage
import com.prinodex.kmpbase.uiwidget.aiwidget.chat.AiChatSuggestion
import com.prinodex.yooseecompose.features.calrinix.impl.domain.calrinix.usecase.LoadSearchHistoryUseCase
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ai.butler.chat.SessionRecord
import sessionpolicy.isSessionExpired

class CalriNixVM(
    private val loadHistoryUseCase: LoadSearchHistoryUseCase,
    private val sessionClockMillis: () -> Long,
) : BaseViewModel() {

    private val _uiState: MutableStateFlow<CalriNixUiState> = MutableStateFlow(CalriNixUiState())

    private var hotWordsJob: Job? = null
    private var streamRequestGeneration: Long = 0L
    private var hotWordsLoadedDeviceId: String? = null
    private var hasUsableSession: Boolean = false
    private var sessionExpiredOnRestore: Boolean = false
    private var pendingSessionDivider: Boolean = false
    private var openingDividerInserted: Boolean = false
    private var lastInitializationSessionId: String? = null

    // Appends a divider unless the conversation already ends with one.
    private fun insertOpeningSessionDivider() {
        // This avoids stacking two dividers back to back. The flag is still set when one already
        // ends the list.
        if (_uiState.value.messages.lastOrNull() !is AiChatMessage.SessionDivider) {
            val divider = AiChatMessage.SessionDivider(
                uniqueIdFor("divider"),
                nowMillis(),
                PrinodexString.text("以下为新会话") { AA3339 },
            )
            _uiState.update { current ->
                current.copy(messages = current.messages + divider)
            }
        }
        openingDividerInserted = true
    }

    /**
     * Bumping the counter without handing out the value makes every in-flight request stale.
     */
    private fun invalidateActiveStreamRequest() {
        streamRequestGeneration += 1
    }

    private fun nextStreamRequestGeneration(): Long {
        streamRequestGeneration += 1
        return streamRequestGeneration
    }

    /**
     * A stream result counts only while the access id is unchanged and no newer generation has
     * been issued, so replies from superseded requests are dropped.
     */
    internal fun isActiveStreamRequest(accessId: String, generation: Long): Boolean {
        return _uiState.value.accessId == accessId && streamRequestGeneration == generation
    }

    private fun isCurrentSessionExpired(state: CalriNixUiState): Boolean {
        // Without a session id there is nothing to expire, so renewal is not triggered.
        if (state.sessionId.isBlank()) return false
        val record = SessionRecord(
            state.accessId,
            state.sessionId,
            state.sessionCreatedAtMillis,
            state.sessionExpireAt,
            state.deviceId,
        )
        val nowEpochMillis = sessionClockMillis()
        val isExpired = isSessionExpired(record, nowEpochMillis)
        if (isExpired) {
            GWLog.i(
                "CalriNixViewModel",
                "isCurrentSessionExpired: 会话已过期，进入续期流程 accessId=${state.accessId} " +
                    "sessionId=${state.sessionId} sessionExpireAt=${state.sessionExpireAt} " +
                    "nowEpochMillis=$nowEpochMillis",
            )
        }
        return isExpired
    }

    private fun isTypewriterRunning(): Boolean {
        val state = _uiState.value
        val lastAssistantContent = state.messages.lastOrNull { it is AiChatMessage.AssistantContent }
            as? AiChatMessage.AssistantContent
        return state.isStreaming || (lastAssistantContent?.isTyping == true)
    }

    private suspend fun loadHistoryMessages(
        accessId: String,
        activeSessionId: String?,
    ): List<AiChatMessage> {
        // A failed history load is logged and yields an empty list rather than propagating.
        return runSuspendCatching {
            buildSessionMessages(
                loadHistoryUseCase.loadSearchHistory(accessId),
                activeSessionId,
            )
        }.onFailure { throwable ->
            GWLog.e("CalriNixViewModel", "loadHistoryMessages: ${throwable.stackTraceToString()}")
        }.getOrDefault(emptyList()).also { messages ->
            GWLog.d(
                "CalriNixViewModel",
                "loadHistoryMessages: accessId=$accessId activeSessionId=$activeSessionId " +
                    "messageCount=${messages.size}",
            )
        }
    }

    private fun loadHotWordsForDevice(deviceId: String) {
        // Only one hot-words load runs at a time. A newer device request cancels the older one.
        hotWordsJob?.cancel()
        hotWordsLoadedDeviceId = deviceId
        val loadingAccessId = _uiState.value.accessId
        // The window runs from the start of today to now. It is captured before launching, so a
        // slow load still uses the request-time bounds.
        val startTime = startOfTodayEpochSeconds()
        val endTime = currentEpochSeconds()
        hotWordsJob = viewModelScope.launch {
            val loadResult = runSuspendCatching {
                loadHotWords(deviceId, startTime, endTime)
            }
            val wordsResult = loadResult.getOrNull()
            // Failures come in two layers: a thrown exception here, and a failed inner Result
            // below.
            if (wordsResult == null) {
                GWLog.w("CalriNixViewModel", "loadHotWordsForDevice failed: ${loadResult.exceptionOrNull()?.message}")
                return@launch
            }
            val words = wordsResult.getOrNull()
            if (words == null) {
                GWLog.w("CalriNixViewModel", "loadHotWordsForDevice failed: ${wordsResult.exceptionOrNull()?.message}")
                return@launch
            }
            _uiState.update { current ->
                if (current.accessId != loadingAccessId || hotWordsLoadedDeviceId != deviceId) {
                    current
                } else {
                    // At most five words are shown, with ids hot-0 to hot-4.
                    val hotWordSuggestions = words
                        .take(5)
                        .mapIndexed { index, word ->
                            AiChatSuggestion("hot-$index", word)
                        }
                    current.copy(suggestions = hotWordSuggestions)
                }
            }
            val latest = _uiState.value
            // The snapshot is saved only while the same device and access id are current and the
            // session is usable, meaning a non-blank id and a positive creation time.
            if (
                latest.accessId == loadingAccessId &&
                latest.deviceId.trim() == deviceId &&
                latest.sessionId.isNotBlank() &&
                latest.sessionCreatedAtMillis > 0L &&
                hotWordsLoadedDeviceId == deviceId
            ) {
                val saveFailure = runSuspendCatching { saveFailureSnapshot(latest, words) }
                saveFailure.onFailure {
                    GWLog.w(
                        "CalriNixViewModel",
                        "loadHotWordsForDevice: save session snapshot failed ${it.message}",
                    )
                }
            }
        }
    }

    private fun markSessionUnavailableAfterBoundaryFailure() {
        hasUsableSession = false
        sessionExpiredOnRestore = false
        // A divider is queued so the next session starts visibly separated from the failed one.
        pendingSessionDivider = true
        openingDividerInserted = false
        lastInitializationSessionId = ""
        _uiState.update { current ->
            current.copy(
                sessionId = "",
                sessionCreatedAtMillis = 0L,
                sessionExpireAt = 0L,
                currentTraceId = "",
            )
        }
    }
}
