package com.prinodex.yooseecompose.features.calrinix.impl.ui

import androidx.lifecycle.viewModelScope
import ai.butler.chat.ChatMessage
import com.prinodex.kmpbase.architecture.BaseViewModel
import com.prinodex.kmpbase.logger.GWLog
import com.prinodex.kmpbase.uiwidget.aiwidget.chat.AiChatAction
import com.prinodex.kmpbase.uiwidget.aiwidget.chat.AiChatMessage
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlin.time.Clock
import kotlin.time.ExperimentalTime

@OptIn(ExperimentalTime::class)
class CalriNixVM : BaseViewModel() {
    private val _uiState = MutableStateFlow(CalriNixUiState())
    private val accessRequestMutex = Mutex()
    internal var streamJob: Job? = null
    internal var sessionInitializationJob: Job? = null
    private var streamRequestGeneration: Long = 0L
    private var saveHistoryJob: Deferred<Boolean>? = null
    private val historyQueueMutex = Mutex()
    private var currentAssistantMessageId: String? = null
    private var accessRequestInProgress = false
    private var pendingUserMessageAfterRenewal: PendingUserMessage? = null
    private var pendingTurnUserMessage: PendingTurnUserMessage? = null
    private var requireInitializationBeforeSend = false
    private val hostActionDispatcher: CalriNixActionHandler = CalriNixActionHandler()

    private suspend fun completeAssistantMessage(
        assistantId: String,
        content: AiChatMessage.AssistantContent?,
        accessId: String,
        streamGeneration: Long,
    ) {
        // Rejects callbacks from a stream that has been stopped or replaced, so a late completion
        // cannot touch the current turn.
        if (!isActiveStreamRequest(accessId, streamGeneration)) {
            return
        }
        cancelStopAvailability()
        cancelIdleTimeoutWatchdog()
        // When a renewal message is queued, the blank placeholder is dropped rather than filled,
        // because the queued message will start a new turn.
        val removeAssistantMessage = content != null && pendingUserMessageAfterRenewal != null

        _uiState.update { state ->
            if (state.accessId != accessId || streamRequestGeneration != streamGeneration) {
                return@update state
            }
            val updatedMessages = state.messages.mapNotNull { msg ->
                if (msg is AiChatMessage.AssistantContent && msg.id == assistantId) {
                    when {
                        msg.isBlankMessage() && removeAssistantMessage -> null
                        msg.isBlankMessage() && content != null -> content
                        else -> msg
                    }
                } else {
                    msg
                }
            }
            state.copy(
                messages = updatedMessages,
                isStreaming = false,
                canStop = false,
                canSend = state.inputText.isNotBlank(),
                streamAvailabilityNotice = null
            )
        }

        // Invalidated after the final write so any further callbacks carrying this generation are
        // ignored.
        invalidateActiveStreamRequest()

        if (content != null) {
            requireInitializationBeforeSend = false
        }

        // Pending history writes finish before a queued message is sent, so history order follows
        // turn order.
        awaitHistorySaveQueue()

        if (content != null) {
            currentAssistantMessageId = null
            dispatchPendingRenewalMessageIfAny()
            triggerHotWordsForCurrentDevice()
            return
        }

        // With no replacement content, the streamed message is persisted before the id is cleared.
        val saveJob = saveAssistantMessageNow(assistantId)
        saveJob?.await()
        currentAssistantMessageId = null
        dispatchPendingRenewalMessageIfAny()
        triggerHotWordsForCurrentDevice()
    }

    private fun createLocalWelcomeMessage(): AiChatMessage.AssistantContent =
        AiChatMessage.AssistantContent(
            uniqueIdFor("welcome"),
            nowMillis(),
            "",
            emptyList(),
            false,
            true
        )

    /**
     * Milliseconds are truncated to whole seconds, e.g. 12_345 ms gives 12.
     */
    private fun currentEpochSeconds(): Int = (Clock.System.now().toEpochMilliseconds() / 1_000L).toInt()

    private fun dispatchAction(
        action: AiChatAction,
        selectionMessageId: String?,
        deviceOverride: String? = null,
    ) {
        hostActionDispatcher.handleAction(
            action = action,
            context = hostContext(deviceOverride),
            handler = ::showToast,
        ) { deviceValue ->
            if (_uiState.value.isStreaming) {
                // An in-flight answer is stopped before the device selection is sent as a new
                // message.
                stop()
            }
            val deviceId = action.deviceId.trim()
            // A blank id keeps the current device; the selection is recorded only when both ids
            // are non-blank.
            val selectedDeviceId = deviceId.takeIf { it.isNotBlank() }
            _uiState.update { state ->
                // Remember the chosen device under the message that offered the selection.
                val selectedDevices = selectedDeviceId?.let { selected ->
                    selectionMessageId?.takeIf { it.isNotBlank() }?.let { messageId ->
                        val devicesForMessage = state.selectedDeviceIdsByMessage[messageId] ?: emptySet()
                        state.selectedDeviceIdsByMessage + (messageId to (devicesForMessage + selected))
                    }
                }
                state.copy(
                    deviceId = selectedDeviceId ?: state.deviceId,
                    selectedDeviceIdsByMessage = selectedDevices ?: state.selectedDeviceIdsByMessage
                )
            }
            sendMessage(deviceValue, "select_device", deviceId)
        }
    }

    private fun dispatchPendingRenewalMessageIfAny() {
        // Cleared before sending so a re-entrant call cannot send the same message twice.
        val queuedMessage = pendingUserMessageAfterRenewal ?: return
        pendingUserMessageAfterRenewal = null
        val retryAssistantMessageId = queuedMessage.retryAssistantMessageId
        if (retryAssistantMessageId.isNullOrBlank()) {
            sendMessage(
                queuedMessage.query,
                queuedMessage.source,
                queuedMessage.deviceIdOverride
            )
        } else {
            retryUserQuery(
                lastUserText = queuedMessage.query,
                currentAssistantMessageId = retryAssistantMessageId
            )
        }
    }

    // Chains each save after the previous one so history writes stay in order.
    private suspend fun enqueueHistorySnapshot(
        accessId: String?,
        sessionId: String?,
        deviceId: String,
        snapshot: List<ChatMessage>,
    ): Deferred<Boolean> =
        historyQueueMutex.withLock {
            // Reading and replacing saveHistoryJob under the mutex keeps two callers from chaining
            // onto the same predecessor.
            val previousJob = saveHistoryJob
            val nextJob = viewModelScope.async {
                previousJob?.await()
                saveHistorySnapshot(
                    accessId = accessId,
                    sessionId = sessionId,
                    serialId = deviceId,
                    snapshot = snapshot
                )
            }
            saveHistoryJob = nextJob
            nextJob
        }

    private suspend fun failStream(
        assistantId: String,
        error: String?,
        cause: Throwable? = null,
        accessId: String,
        streamGeneration: Long,
        persist: Boolean = true,
        restorePartialWelcome: Boolean = false,
    ) {
        if (!isActiveStreamRequest(accessId, streamGeneration)) {
            return
        }
        // Invalidated first so a second failure or completion for the same request returns early.
        invalidateActiveStreamRequest()
        if (cause != null) {
            GWLog.e("CalriNixViewModel", "failStream: assistantId=$assistantId cause=$error throwable=${cause.stackTraceToString()}")
        } else {
            GWLog.e("CalriNixViewModel", "failStream: assistantId=$assistantId cause=$error")
        }

        val failedStreamJob = streamJob ?: sessionInitializationJob
        // The current coroutine's own job is not cancelled, so the cleanup below still runs when
        // failStream is called from the failing job.
        if (failedStreamJob != null && failedStreamJob != currentCoroutineContext()[Job]) {
            failedStreamJob.cancel()
        }
        cancelStopAvailability()
        cancelIdleTimeoutWatchdog()
        // A queued renewal message is discarded because this turn did not complete.
        pendingUserMessageAfterRenewal = null

        val replacement = if (restorePartialWelcome) createLocalWelcomeMessage() else null
        // Read before the update; initialization is forced on the next send only if a blank
        // placeholder is actually replaced by the welcome.
        val hasBlankAssistantMessage = replacement != null && _uiState.value.messages.any {
            it is AiChatMessage.AssistantContent &&
                it.id == assistantId &&
                it.isBlankMessage()
        }

        _uiState.update { state ->
            val updatedMessages = state.messages.map { msg ->
                if (msg is AiChatMessage.AssistantContent && msg.id == assistantId) {
                    if (msg.isBlankMessage() && replacement != null) {
                        replacement
                    } else {
                        // Marked partial only when some text arrived; an empty message stays
                        // unmarked.
                        msg.copy(isPartial = msg.text.isNotEmpty())
                    }
                } else {
                    msg
                }
            }
            state.copy(
                messages = updatedMessages,
                isStreaming = false,
                canSend = state.inputText.isNotBlank(),
                canStop = false,
                currentTraceId = "",
                streamAvailabilityNotice = null
            )
        }

        if (hasBlankAssistantMessage) {
            requireInitializationBeforeSend = true
        }

        showToast(networkTimeoutMessage())

        // Nothing is saved when persistence is off or the welcome was restored.
        if (!persist || restorePartialWelcome) {
            currentAssistantMessageId = null
            pendingTurnUserMessage = null
            return
        }

        val saveJob = saveAssistantMessageNow(assistantId)
        saveJob?.await()
        currentAssistantMessageId = null
        pendingTurnUserMessage = null
    }

    internal fun finishAccessRequest() {
        accessRequestInProgress = false
        // The caller must hold accessRequestMutex; unlocking a mutex that is not locked throws
        // IllegalStateException.
        accessRequestMutex.unlock()
    }

    private suspend fun flushPendingTurnUserMessage(sessionId: String) {
        val pendingTurnUserMessage = this.pendingTurnUserMessage ?: return
        // Cleared before the checks, so the message is dropped and not retried when the access id
        // or session id is blank.
        this.pendingTurnUserMessage = null
        val state = _uiState.value
        if (state.accessId.isNotBlank() && sessionId.isNotBlank()) {
            enqueueHistorySnapshot(
                state.accessId,
                sessionId,
                state.deviceId,
                listOf(
                    ChatMessage.User(
                        pendingTurnUserMessage.messageId,
                        pendingTurnUserMessage.text,
                        pendingTurnUserMessage.timestampMillis
                    )
                )
            )
        }
    }

}
