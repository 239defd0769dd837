package com.prinodex.yooseecompose.features.calrinix.impl.ui

import ai.butler.CalriNixSendMessageRequest
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.viewModelScope
import com.prinodex.kmpbase.architecture.BaseViewModel
import com.prinodex.kmpbase.uiwidget.aiwidget.chat.AiChatContentBlock
import com.prinodex.kmpbase.uiwidget.aiwidget.chat.AiChatMessage
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.datetime.TimeZone
import kotlinx.datetime.atStartOfDayIn
import kotlinx.datetime.toLocalDateTime
import kotlin.time.Clock

@StabilityInferred(parameters = 0)
class CalriNixVM : BaseViewModel() {
    internal val _uiState: MutableStateFlow<CalriNixUiState>

    private var currentAssistantMessageId: String? = null

    private var streamRequestGeneration: Long = 0L

    private var pendingTurnUserMessage: PendingTurnUserMessage? = null

    private var idleTimeoutJob: Job? = null

    private var stopAvailabilityJob: Job? = null

    private var sessionTransitionJob: Job? = null

    private var disposePreparationStarted = false

    private var lastUserText: String? = null

    private var accessRequestInProgress = false

    private var requireInitializationBeforeSend = false

    private fun retryUserQuery(lastUserText: String, currentAssistantMessageId: String) {
        val state = _uiState.value
        if (isCurrentSessionExpired(state)) {
            renewSessionThenSend(text = lastUserText, source = "chat", assistantMessageId = currentAssistantMessageId)
            return
        }
        if (requireInitializationBeforeSend) {
            renewSessionThenSend(text = lastUserText, source = "chat", assistantMessageId = currentAssistantMessageId)
            return
        }
        val sessionId = prepareSessionIdForRequest(state)
        if (sessionId == null) {
            renewSessionThenSend(text = lastUserText, source = "chat", assistantMessageId = currentAssistantMessageId)
            return
        }
        // Stored only once a session id is available; the renew paths above leave it unchanged.
        this.lastUserText = lastUserText
        _uiState.update {
            it.copy(
                messages =
                    it.messages.map { message ->
                        if (message is AiChatMessage.AssistantContent && message.id == currentAssistantMessageId) {
                            // The retried answer is emptied and marked streaming so new chunks
                            // start from a blank message.
                            message.copy(text = "", blocks = emptyList(), isStreaming = true)
                        } else {
                            message
                        }
                    },
                isStreaming = true,
                isSessionInitializing = false,
                isSending = true,
                notification = null,
            )
        }
        // Only messages ahead of the retried assistant entry are searched; if that id is not in
        // the list, the whole list is.
        val priorMessages = state.messages.takeWhile { it.id != currentAssistantMessageId }
        val priorUserMessage = priorMessages.filterIsInstance<AiChatMessage.UserText>().firstOrNull()
        pendingTurnUserMessage = priorUserMessage?.let { PendingTurnUserMessage(id = it.id, timestampMillis = it.timestampMillis, text = it.text) }
        this.currentAssistantMessageId = currentAssistantMessageId
        startStream(
            request =
                CalriNixSendMessageRequest(
                    message = lastUserText,
                    sessionId = sessionId,
                    deviceId = state.deviceId,
                    source = "chat",
                ),
            currentAssistantMessageId = currentAssistantMessageId,
            isRetry = false,
        )
        scheduleStopAvailability(currentAssistantMessageId)
    }

    private suspend fun saveAssistantMessageNow(assistantMessageId: String): Deferred<Boolean>? {
        val state = _uiState.value
        // Nothing is saved without both an access id and a session id, or when the message is not
        // in the list.
        if (state.accessId.isBlank() || state.sessionId.isBlank()) return null
        val historyMessage =
            state.messages
                .firstOrNull { it.id == assistantMessageId }
                ?.toHistoryMessageEntry()
                ?: return null
        return enqueueHistorySnapshot(state.accessId, state.sessionId, state.deviceId, listOf(historyMessage))
    }

    // Clears the sending flag one second into the stream so that it can be stopped.
    private fun scheduleStopAvailability(assistantMessageId: String) {
        // Only the latest turn's timer survives.
        stopAvailabilityJob?.cancel()
        stopAvailabilityJob =
            viewModelScope.launch {
                delay(1_000)
                if (_uiState.value.isStreaming && currentAssistantMessageId == assistantMessageId) {
                    _uiState.update {
                        // Re-checked inside update because the state may have changed between the
                        // outer check and this write; currentAssistantMessageId is a field, not
                        // part of the state.
                        if (it.isStreaming && currentAssistantMessageId == assistantMessageId) {
                            it.copy(isSending = false)
                        } else {
                            it
                        }
                    }
                }
            }
    }

    private fun selectedDeviceIdForMessage(messageId: String): String {
        // A blank message id falls back to the state's device.
        if (messageId.isBlank()) return _uiState.value.deviceId
        val state = _uiState.value
        val selectedDeviceIds = state.selectedDeviceIdsByMessage[messageId].orEmpty()
        if (selectedDeviceIds.isEmpty()) return state.deviceId

        // Prefers the current device when it is among the selected ones, otherwise the first
        // selected; the match accepts either a device id or a device name, falling back to the raw
        // value when nothing matches.
        val selectedDeviceId = state.deviceId.takeIf { it in selectedDeviceIds } ?: selectedDeviceIds.firstOrNull().orEmpty()
        return state.devices
            .firstOrNull { it.deviceId == selectedDeviceId || it.deviceName == selectedDeviceId }
            ?.deviceId ?: selectedDeviceId
    }

    private fun sendMessage(text: String, source: String, deviceId: String? = null) {
        val normalizedText = text.trim()
        val state = _uiState.value
        // Sends are dropped while disposing, while an access request runs, or during a session
        // transition.
        if (disposePreparationStarted || accessRequestInProgress || sessionTransitionJob?.isActive == true) return
        // Blank text is ignored, as is any send while a stream is already running.
        if (normalizedText.isBlank() || state.isStreaming) return
        // An expired session, a pending initialization, or no usable session id all route through
        // renewSessionThenSend.
        if (isCurrentSessionExpired(state)) {
            renewSessionThenSend(normalizedText, source, deviceId)
            return
        }
        if (requireInitializationBeforeSend) {
            renewSessionThenSend(normalizedText, source, deviceId)
            return
        }
        val sessionId = prepareSessionIdForRequest(state)
        if (sessionId == null) {
            renewSessionThenSend(normalizedText, source, deviceId)
            return
        }

        lastUserText = normalizedText
        val assistantMessageId = uniqueIdFor("assistant")
        val userMessageId = uniqueIdFor("user")
        val timestampMillis = nowMillis()
        _uiState.update {
            it.copy(
                messages = stripWelcomeMessages(it.messages) +
                    AiChatMessage.UserText(id = userMessageId, timestampMillis = timestampMillis, text = normalizedText) +
                    AiChatMessage.AssistantContent(
                        id = assistantMessageId,
                        timestampMillis = timestampMillis,
                        text = "",
                        blocks = emptyList(),
                        isStreaming = true,
                    ),
                inputText = "",
                isStreaming = true,
                isSessionInitializing = false,
                isSending = true,
                notification = null,
            )
        }
        pendingTurnUserMessage = PendingTurnUserMessage(id = userMessageId, timestampMillis = timestampMillis, text = normalizedText)
        // Must be set before scheduleStopAvailability, whose delayed check compares against this
        // field.
        currentAssistantMessageId = assistantMessageId
        startStream(
            request =
                CalriNixSendMessageRequest(
                    message = normalizedText,
                    sessionId = sessionId,
                    deviceId = deviceId?.trim() ?: state.deviceId,
                    source = source,
                ),
            currentAssistantMessageId = assistantMessageId,
            isRetry = false,
        )
        scheduleStopAvailability(assistantMessageId)
    }

    internal fun sendSuggest(text: String) {
        sendMessage(text = text, source = "suggest")
    }

    private fun setAssistantBlocks(currentAssistantMessageId: String, blocks: List<AiChatContentBlock>, accessId: String, requestGeneration: Long) {
        _uiState.update {
            // Chunks from an older stream are dropped: both the access id and the request
            // generation must still match the ones the stream started with.
            if (it.accessId == accessId && streamRequestGeneration == requestGeneration) {
                it.copy(
                    messages =
                        it.messages.map { message ->
                            if (message is AiChatMessage.AssistantContent && message.id == currentAssistantMessageId) {
                                // Blocks accumulate across calls instead of replacing earlier
                                // ones.
                                message.copy(blocks = message.blocks + blocks)
                            } else {
                                message
                            }
                        },
                )
            } else {
                it
            }
        }
    }

    private fun setAssistantText(currentAssistantMessageId: String, text: String, accessId: String, requestGeneration: Long) {
        // An empty chunk is ignored so it cannot wipe text already shown; non-empty text replaces
        // the previous value, while blocks are appended.
        if (text.isEmpty()) return
        _uiState.update {
            if (it.accessId == accessId && streamRequestGeneration == requestGeneration) {
                it.copy(
                    messages =
                        it.messages.map { message ->
                            if (message is AiChatMessage.AssistantContent && message.id == currentAssistantMessageId) {
                                message.copy(text = text)
                            } else {
                                message
                            }
                        },
                    notification = null,
                )
            } else {
                it
            }
        }
    }

    private fun showToast(message: String) {
        _uiState.update {
            it.copy(
                toastMessage = message,
                toastNonce = it.toastNonce + 1,
            )
        }
    }

    internal fun startIdleTimeoutWatchdog(enabled: Boolean, streamAccessId: String, requestGeneration: Long) {
        // The old watchdog is cancelled before the enabled check, so passing false also stops it.
        idleTimeoutJob?.cancel()
        if (!enabled) return
        idleTimeoutJob =
            viewModelScope.launch {
                delay(120_000)
                // Aborts only if the same request is still streaming after 120,000 ms.
                if (_uiState.value.isStreaming && isActiveStreamRequest(streamAccessId, requestGeneration)) {
                    abortStreamWithTimeout("stream idle timeout 120000ms", streamAccessId, requestGeneration)
                }
            }
    }

    private fun startOfTodayEpochSeconds(): Int {
        val zone = TimeZone.currentSystemDefault()
        // Milliseconds are divided by 1,000 to get seconds; toInt wraps once the value exceeds
        // Int.MAX_VALUE (2,147,483,647).
        return (Clock.System.now().toLocalDateTime(zone).date.atStartOfDayIn(zone).toEpochMilliseconds() / 1_000).toInt()
    }
}
