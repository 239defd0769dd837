package com.prinodex.yooseecompose.features.calrinix.impl.ui

import ai.butler.CalriNixSendMessageRequest
import ai.butler.chat.SessionRecord
import ai.butler.chat.StreamEvent2
import com.prinodex.kmpbase.architecture.BaseViewModel
import com.prinodex.kmpbase.logger.GWLog
import com.prinodex.kmpbase.resource.text.PrinodexString
import com.prinodex.kmpbase.resource.text.text
import com.prinodex.kmpbase.uiwidget.aiwidget.chat.AiChatMessage
import com.prinodex.yooseecompose.features.calrinix.impl.domain.calrinix.usecase.SaveSessionUseCase
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

class CalriNixVM(
    internal val saveSessionUseCase: SaveSessionUseCase,
    private val sessionClockMillis: () -> Long,
) : BaseViewModel() {
    internal var hasUsableSession = false
    private var openingDividerInserted = false
    private var pendingSessionDivider = false
    internal var sessionExpiredOnRestore = false
    internal var sessionInitializationJob: Job? = null
    private var streamRequestGeneration = 0L
    internal val _uiState = MutableStateFlow(CalriNixUiState())
    private var lastInitializationSessionId = ""

    private suspend fun handleSessionEvent(
        assistantId: String,
        event: StreamEvent2.Session,
        showWelcome: Boolean,
        streamAccessId: String,
        streamRequestGeneration: Long,
    ) {
        if (!isActiveStreamRequest(streamAccessId, streamRequestGeneration)) {
            return
        }
        val sessionId = event.sessionId.trim()
        if (sessionId.isBlank()) {
            failStream(
                assistantId,
                "AI 管家返回空 sessionId",
                null,
                streamAccessId,
                streamRequestGeneration,
                false,
                showWelcome,
            )
            return
        }

        val currentState = _uiState.value
        val previousSessionId = currentState.sessionId
        val hasPreviousMessages = hasMeaningfulMessages(currentState.messages)
        val hasSessionExpiredWelcome = sessionExpiredOnRestore &&
            currentState.messages.any { it is AiChatMessage.AssistantContent && it.isWelcome }
        val sessionChanged = previousSessionId != sessionId
        // A divider is needed only if there was a previous session or content to separate. A first
        // session on an empty chat gets none.
        val shouldInsertDivider = sessionChanged &&
            (previousSessionId.isNotBlank() || hasPreviousMessages || hasSessionExpiredWelcome)

        if (shouldInsertDivider) {
            // 切换会话前等待历史保存队列完成
            awaitHistorySaveQueue()
            // awaitHistorySaveQueue suspends, so a newer request may have replaced this stream
            // while it waited. Check again before writing anything.
            if (!isActiveStreamRequest(streamAccessId, streamRequestGeneration)) {
                return
            }
        }

        // When the session switches, a blank deviceId from the server clears the device. It is not
        // carried over from the old session.
        val nextDeviceId = event.deviceId.ifBlank { if (shouldInsertDivider) "" else currentState.deviceId }
        val sessionCreatedAtMillis = if (sessionChanged) {
            sessionClockMillis()
        } else {
            // On the same session the original start time is kept. A zero or negative value counts
            // as unset and is replaced with the current clock.
            currentState.sessionCreatedAtMillis.takeIf { it > 0L } ?: sessionClockMillis()
        }
        // Hot words belong to a session, so a new session starts with none.
        val keepHotWords = if (sessionChanged) {
            emptyList()
        } else {
            currentState.suggestions.map { it.text }
        }
        val saveSessionResult = runSuspendCatching {
            saveSessionUseCase.saveSession(
                SessionRecord(
                    accessId = streamAccessId,
                    sessionId = sessionId,
                    sessionCreatedAt = sessionCreatedAtMillis,
                    sessionExpireAt = event.sessionExpireAt,
                    deviceId = nextDeviceId,
                    hotWords = keepHotWords,
                )
            )
        }
        saveSessionResult.exceptionOrNull()?.let { error ->
            markSessionUnavailableAfterBoundaryFailure()
            failStream(
                assistantId,
                "AI 管家会话保存失败",
                error,
                streamAccessId,
                streamRequestGeneration,
                false,
                showWelcome,
            )
            return
        }
        GWLog.d(
            "CalriNixViewModel",
            "handleSessionEvent: session persisted accessId=$streamAccessId sessionId=$sessionId sessionExpireAt=${event.sessionExpireAt}",
        )
        // saveSession also suspends, so the same staleness check is needed here.
        if (!isActiveStreamRequest(streamAccessId, streamRequestGeneration)) {
            return
        }

        // The divider goes in at most once per turn. openingDividerInserted blocks a second one,
        // and pendingSessionDivider carries a change that was flagged earlier. A welcome turn has
        // no user message of its own, so only a normal turn moves its user message below the
        // divider.
        if ((shouldInsertDivider || pendingSessionDivider) && !openingDividerInserted) {
            insertDividerBeforeCurrentTurn(
                assistantId = assistantId,
                attachPendingUserMessage = !showWelcome,
            )
        }
        if (!isActiveStreamRequest(streamAccessId, streamRequestGeneration)) {
            return
        }
        // Check again inside the update, because accessId or the generation can change between the
        // check above and this write. The this@ prefix reads the field, not the parameter of the
        // same name.
        _uiState.update { state ->
            if (state.accessId != streamAccessId || this@CalriNixVM.streamRequestGeneration != streamRequestGeneration) {
                state
            } else {
                state.copy(
                    sessionId = sessionId,
                    sessionCreatedAtMillis = sessionCreatedAtMillis,
                    sessionExpireAt = event.sessionExpireAt,
                    deviceId = nextDeviceId,
                )
            }
        }
        // Reset these flags only after the session is saved and applied. A failed or superseded
        // event leaves them as they were for the next attempt.
        hasUsableSession = true
        sessionExpiredOnRestore = false
        lastInitializationSessionId = ""
        pendingSessionDivider = false
        openingDividerInserted = false
        flushPendingTurnUserMessage(sessionId)
    }

    internal suspend fun handleStreamEvent(
        assistantId: String,
        event: StreamEvent2,
        showWelcome: Boolean,
        streamAccessId: String,
        streamRequestGeneration: Long,
    ) {
        if (!isActiveStreamRequest(streamAccessId, streamRequestGeneration)) {
            return
        }
        when (event) {
            is StreamEvent2.Session -> handleSessionEvent(
                assistantId = assistantId,
                event = event,
                showWelcome = showWelcome,
                streamAccessId = streamAccessId,
                streamRequestGeneration = streamRequestGeneration,
            )
            is StreamEvent2.Message2 -> {
                if (!isActiveStreamRequest(streamAccessId, streamRequestGeneration)) {
                    return
                }
                setAssistantBlocks(
                    assistantId = assistantId,
                    blocks = mapStreamBlocks(
                        blocks = event.components,
                        devices = _uiState.value.devices,
                        fallbackText = event.text,
                    ),
                    streamAccessId = streamAccessId,
                    streamRequestGeneration = streamRequestGeneration,
                )
                setAssistantText(
                    assistantId = assistantId,
                    text = event.text,
                    streamAccessId = streamAccessId,
                    streamRequestGeneration = streamRequestGeneration,
                )
                if (!isActiveStreamRequest(streamAccessId, streamRequestGeneration)) {
                    return
                }
            }
            is StreamEvent2.Error -> failStream(
                assistantId = assistantId,
                message = event.message,
                streamAccessId = streamAccessId,
                streamRequestGeneration = streamRequestGeneration,
                showWelcome = showWelcome,
            )
            is StreamEvent2.Completed -> {
                if (!isActiveStreamRequest(streamAccessId, streamRequestGeneration)) {
                    return
                }
                // A welcome stream that finishes with no content falls back to the local welcome
                // text.
                completeAssistantMessage(
                    assistantId = assistantId,
                    fallbackContent = if (showWelcome) createLocalWelcomeMessage() else null,
                    streamAccessId = streamAccessId,
                    streamRequestGeneration = streamRequestGeneration,
                )
            }
        }
    }

    private fun hostContext(deviceId: String? = null): CalriNixHostContext {
        val state = _uiState.value
        return CalriNixHostContext(deviceId ?: state.deviceId, state.sessionId)
    }

    internal fun initializeSession(lastInitializationSessionId: String = "") {
        // Do nothing while an initialization or any stream is running. This keeps two welcome
        // placeholders from racing.
        if (sessionInitializationJob?.isActive == true || _uiState.value.isStreaming) {
            return
        }
        // Kept until a session event succeeds, which clears it.
        this.lastInitializationSessionId = lastInitializationSessionId
        val assistantId = uniqueIdFor("assistant")
        val createdAtMillis = nowMillis()
        // Old welcome and blank messages are removed, then one empty welcome placeholder is added.
        // The stream fills that placeholder.
        _uiState.update { state ->
            val baseMessages = stripWelcomeMessages(state.messages)
                .filterNot { message -> isBlankMessage(message) }
            state.copy(
                messages = baseMessages + AiChatMessage.AssistantContent(
                    id = assistantId,
                    createdAtMillis = createdAtMillis,
                    text = "",
                    blocks = emptyList(),
                    isWelcome = true,
                ),
                isStreaming = true,
                canSend = false,
                canStop = false,
                notification = null,
            )
        }
        val currentDeviceId = _uiState.value.deviceId
        startStream(
            CalriNixSendMessageRequest("", lastInitializationSessionId, currentDeviceId, true, "chat"),
            assistantId,
            true,
        )
    }

    private fun insertDividerBeforeCurrentTurn(
        assistantId: String,
        attachPendingUserMessage: Boolean,
    ) {
        val divider = AiChatMessage.SessionDivider(
            id = uniqueIdFor("divider"),
            createdAtMillis = nowMillis(),
            text = PrinodexString.text("以下为新会话") { "以下为新会话" },
        )

        _uiState.update { state ->
            val assistantIndex = state.messages.indexOfFirst { it.id == assistantId }
            // The assistant message may already be gone, for example after a reset. Leave the
            // state unchanged.
            if (assistantIndex < 0) {
                return@update state
            }

            // This is the first index after the last divider before the assistant. For [U0, D, U1,
            // A], assistantIndex is 3, the divider is at 1, so the start is 2.
            val currentSessionStartIndex = state.messages
                .subList(0, assistantIndex)
                .indexOfLast { it is AiChatMessage.SessionDivider } + 1
            var insertIndex = assistantIndex
            val previousMessage = state.messages.getOrNull(assistantIndex - 1)
            // 当前轮的用户消息与新会话一起放在分隔线之后
            if (
                attachPendingUserMessage &&
                insertIndex - 1 >= currentSessionStartIndex &&
                previousMessage is AiChatMessage.UserText
            ) {
                // Continuing the example, U1 at index 2 is at or after the start. The divider is
                // inserted at 2, giving [U0, D, D', U1, A].
                insertIndex -= 1
            }
            // If a divider already sits directly above, skip this one so two never stack.
            if (insertIndex > 0 &&
                state.messages.getOrNull(insertIndex - 1) is AiChatMessage.SessionDivider
            ) {
                return@update state
            }

            val messages = state.messages.toMutableList()
            messages.add(insertIndex, divider)
            state.copy(messages = messages.toList())
        }
    }

}
