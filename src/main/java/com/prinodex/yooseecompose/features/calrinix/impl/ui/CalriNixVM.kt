/*
 * Drives an AI assistant chat screen. It turns sends, suggestion taps, retries and host actions
 * into streaming requests, and folds each stream's session, message, error and completion events
 * into one CalriNixUiState flow. Each turn and the session record are persisted through the
 * injected use cases. Every stream is stamped with the current access id and a generation number,
 * and each callback checks both so that events from stopped or replaced streams are dropped. Work
 * that changes the session (open requests, debug conversations, resets, renewals, disposal) holds
 * accessRequestMutex. History writes run through a chained queue that keeps them in order. An
 * expired session, or a failed initialization, triggers renewal: the stored session is cleared, a
 * welcome initialization stream runs, and the queued message is sent once that stream completes.
 */
package com.prinodex.yooseecompose.features.calrinix.impl.ui

import butler.AiButlerBridge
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
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import androidx.lifecycle.viewModelScope
import ai.butler.chat.ChatMessage
import com.prinodex.kmpbase.uiwidget.aiwidget.chat.AiChatAction
import kotlinx.coroutines.async
import kotlinx.coroutines.currentCoroutineContext
import kotlin.time.Clock
import kotlin.time.ExperimentalTime
import ai.butler.CalriNixSendMessageRequest
import ai.butler.chat.SessionRecord
import ai.butler.chat.StreamEvent2
import com.prinodex.kmpbase.resource.text.PrinodexString
import com.prinodex.kmpbase.resource.text.text
import com.prinodex.kmpbase.resource.text.AA3339
import com.prinodex.kmpbase.uiwidget.aiwidget.chat.AiChatSuggestion
import kotlinx.coroutines.launch
import ai.butler.isSessionExpired
import androidx.compose.runtime.internal.StabilityInferred
import com.prinodex.kmpbase.uiwidget.aiwidget.chat.AiChatContentBlock
import kotlinx.coroutines.delay
import kotlinx.datetime.TimeZone
import kotlinx.datetime.atStartOfDayIn
import kotlinx.datetime.toLocalDateTime
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.cancelAndJoin
import com.prinodex.kmpbase.uiwidget.aiwidget.chat.AiChatActionType
import com.prinodex.kmpbase.uiwidget.aiwidget.chat.AiChatEventCard
import calrinix.CalriNixRequest
import ai.butler.chat.ChatStream
import kotlinx.coroutines.flow.takeWhile
import kotlinx.coroutines.flow.transformWhile

/**
 * Public entry points do not suspend; they update state at once or launch into viewModelScope.
 * Those that change access or session take accessRequestMutex through tryBeginAccessRequest and
 * simply return when it is busy, so a second open or reset issued meanwhile is dropped rather than
 * queued. Mutable fields below are plain vars read and written from these callbacks and
 * coroutines.
 */
internal class CalriNixVM(
    private val sendMessageUseCase: SendMessageUseCase,
    private val stopChatUseCase: StopCalriNixUseCase,
    private val loadSessionUseCase: LoadChatDetailUseCase,
    private val saveSessionUseCase: DeleteSessionUseCase,
    private val clearSessionUseCase: ClearSearchHistoryUseCase,
    private val loadHistoryUseCase: LoadSearchHistoryUseCase,
    private val saveHistoryUseCase: UpdateSessionUseCase,
    private val loadHotSearchTextUseCase: LoadHotSearchTextUseCase,
    hostBridge: AiButlerBridge,
    /**
     * 提供会话创建时间用的时钟(epoch ms)。
     */
    private val sessionClockMillis: () -> Long = CurrentTimeMillisRef,
) : BaseViewModel() {
    /**
     * Every call to the host goes through this handler; hostBridge is used nowhere else.
     */
    private val hostActionDispatcher = CalriNixActionHandler(hostBridge)

    /**
     * Every mutation goes through update. Callbacks that may run after the request changed
     * re-check access id and generation inside the update lambda, so a stale write returns the
     * state untouched.
     */
    private val _uiState = MutableStateFlow(CalriNixUiState())
    val uiState: StateFlow<CalriNixUiState> = _uiState.asStateFlow()
    /**
     * Held for the whole of an open request, debug conversation, reset, renewal or disposal.
     * tryBeginAccessRequest takes it without waiting; finishAccessRequest releases it.
     */
    private val accessRequestMutex = Mutex()
    /**
     * Guards only reading and replacing saveHistoryJob. The saves themselves run outside the lock,
     * so holding it never waits on storage.
     */
    private val historyQueueMutex = Mutex()
    /**
     * startStream stores each new job here or in sessionInitializationJob, depending on whether it
     * is an initialization. Each job clears its own field in its finally block, but only if the
     * field still points at it.
     */
    private var streamJob: Job? = null
    private var stopAvailabilityJob: Job? = null
    private var idleTimeoutJob: Job? = null
    /**
     * Set by insertOpeningSessionDivider so that handleSessionEvent does not add a second divider
     * for the same session start. Cleared whenever a session event is accepted or state is reset.
     */
    private var openingDividerInserted = false
    /**
     * Set after a reset, renewal or failed session save. The next accepted session event then
     * inserts a divider even when comparing session ids alone would not call for one.
     */
    private var pendingSessionDivider = false
    /**
     * Bubble being filled by an ordinary (non-initialization) turn. Stop, timeout and completion
     * save this bubble to history. The stop-availability timer compares against it to know the
     * turn is still the same.
     */
    private var currentAssistantMessageId: String? = null
    /**
     * User message of the turn in flight. It is held until a session event supplies the session id
     * it must be filed under, then written by flushPendingTurnUserMessage.
     */
    private var pendingTurnUserMessage: PendingTurnUserMessage? = null
    /**
     * A send that arrived when the session had to be renewed first. It is dispatched when the
     * initialization stream completes. Stop, failure, timeout or a failed clear drop it.
     */
    private var pendingUserMessageAfterRenewal: PendingUserMessage? = null
    /**
     * Set when an initialization stream ended with only its empty placeholder. The next send or
     * retry then goes through renewSessionThenSend instead of using the current session id.
     * Cleared when an initialization completes or the access id is switched.
     */
    private var requireInitializationBeforeSend = false
    /**
     * Device whose hot words are on screen or loading. A finished load whose device no longer
     * matches is discarded. An empty string means none.
     */
    private var hotWordsLoadedDeviceId: String = ""
    private var hotWordsJob: Job? = null
    private var sessionTransitionJob: Job? = null
    /**
     * Once set, sends, stops, retries and new access requests are refused. prepareForDispose
     * resets it only when history saving fails.
     */
    private var disposePreparationStarted = false
    /**
     * Tail of the history save chain. It is never cleared, so after draining it still returns the
     * latest save's result until another save is queued.
     */
    private var saveHistoryJob: Deferred<Boolean>? = null
    private var sessionInitializationJob: Job? = null
    /**
     * Session id given to the last initializeSession call; retry reuses it when there is no user
     * text to resend. Cleared when a session event is accepted or the session is reset.
     */
    private var lastInitializationSessionId: String = ""
    /**
     * True when switchAccessIdIfNeeded found a stored but expired session. It lets the restored
     * welcome bubble count as earlier content when handleSessionEvent decides on a divider.
     */
    private var sessionExpiredOnRestore = false
    /**
     * Each stream gets a fresh value from nextStreamRequestGeneration, and
     * invalidateActiveStreamRequest bumps it so that everything from older streams fails
     * isActiveStreamRequest. Example: a stream starts with 6; stop() raises the counter to 7; a
     * late message tagged 6 is then ignored.
     */
    private var streamRequestGeneration = 0L
    /**
     * True after a session event is accepted or a valid stored session is restored. It is cleared
     * on reset, renewal, boundary failure and debug restart. retry, runOpenRequest and
     * applyDebugConversation read it to decide whether to initialize.
     */
    private var hasUsableSession = false
    /**
     * Text of the last send or retry. retry falls back to it when no user message precedes the
     * bubble.
     */
    private var lastUserText: String = ""
    /**
     * Mirrors ownership of accessRequestMutex so that non-suspending entry points can refuse work
     * with a plain flag check.
     */
    private var accessRequestInProgress = false

    /**
     * 超时中止当前流式请求：取消流/初始化任务，结束 typing 态，
     * 并保存当前 assistant 消息已收到的内容。
     */
    private suspend fun abortStreamWithTimeout(cause: String, requestId: String, generation: Long) {
        // The watchdog captured the id and generation when it was armed. If the stream has since
        // completed, failed or been stopped, the generation differs and the timeout does nothing.
        if (!isActiveStreamRequest(requestId, generation)) return
        GWLog.e("CalriNixViewModel", "abortStreamWithTimeout: cause=$cause")
        // The counter is bumped before cancelling, so anything the cancelled job still delivers is
        // dropped.
        invalidateActiveStreamRequest()
        // Read before the job fields are nulled. A non-null initialization job means the stuck
        // request was the welcome stream; that decides both the placeholder swap and whether a
        // partial reply is saved.
        val initializing = sessionInitializationJob != null
        val activeJob = streamJob ?: sessionInitializationJob
        activeJob?.cancel()
        streamJob = null
        sessionInitializationJob = null
        pendingUserMessageAfterRenewal = null
        val welcomeMessage = if (initializing) createLocalWelcomeMessage() else null
        // True only when a typing, still-empty welcome placeholder exists to be swapped for a
        // fresh local welcome, which means initialization obtained nothing.
        val replacedPlaceholder = welcomeMessage != null && _uiState.value.messages.any { message ->
            message is AiChatMessage.AssistantContent && message.isTyping && isPlaceholderReply(message)
        }
        _uiState.update { state ->
            state.copy(
                messages = state.messages.map { message ->
                    if (message is AiChatMessage.AssistantContent && message.isTyping &&
                        isPlaceholderReply(message) && welcomeMessage != null
                    ) {
                        welcomeMessage
                    } else if (message is AiChatMessage.AssistantContent && message.isTyping) {
                        // The typing bubble stops typing with what it has received.
                        message.copy(isTyping = false)
                    } else {
                        message
                    }
                },
                isStreaming = false,
                canSend = state.inputText.isNotBlank(),
                canStop = false,
            )
        }
        // A swapped placeholder means no session came back, so the next send must renew the
        // session first.
        if (replacedPlaceholder) {
            requireInitializationBeforeSend = true
        }
        showToast(networkTimeoutMessage())
        // Only an ordinary turn has a partial assistant reply to keep. The save is awaited so that
        // the id is cleared only after the enqueue.
        if (!initializing) {
            val messageId = currentAssistantMessageId
            if (messageId != null) {
                saveAssistantMessageNow(messageId)?.await()
            }
        }
        currentAssistantMessageId = null
        pendingTurnUserMessage = null
    }

    /** 等待排队中的历史保存任务完成；没有任务时返回 true。 */
    private suspend fun awaitHistorySaveQueue(): Boolean {
        // Only the tail is read under the lock. Awaiting it also waits for every earlier save,
        // because each queued job first awaits its predecessor. The Boolean is the tail save's own
        // result.
        val job = historyQueueMutex.withLock { saveHistoryJob }
        return job?.await() ?: true
    }

    private fun cancelIdleTimeoutWatchdog() {
        idleTimeoutJob?.cancel()
        idleTimeoutJob = null
    }

    private fun cancelStopAvailability() {
        stopAvailabilityJob?.cancel()
        stopAvailabilityJob = null
    }

    /** 清除会话；失败时记录日志并返回 false。 */
    private suspend fun clearSessionForTransition(accessId: String, reason: String): Boolean {
        // A failure is logged and reported as false; callers then abandon the transition and leave
        // the session fields as they are.
        val failure = runSuspendCatchingPreservingCancellation {
            clearSessionUseCase.clear(accessId)
        }.exceptionOrNull()
        if (failure != null) {
            GWLog.e("CalriNixViewModel", "$reason: clear session failed ${failure.stackTraceToString()}")
        }
        return failure == null
    }

    private suspend fun completeAssistantMessage(
        assistantId: String,
        content: AiChatMessage.AssistantContent?,
        accessId: String,
        streamGeneration: Long,
    ) {
        // A completion from a stopped, timed-out or replaced stream is ignored entirely, including
        // its saves and hot-word refresh.
        if (!isActiveStreamRequest(accessId, streamGeneration)) {
            return
        }
        cancelStopAvailability()
        cancelIdleTimeoutWatchdog()
        // content is non-null only for an initialization stream. When a renewal message is
        // waiting, the empty welcome bubble is removed instead of filled, because the queued turn
        // follows straight away.
        val removeAssistantMessage = content != null && pendingUserMessageAfterRenewal != null

        _uiState.update { state ->
            if (state.accessId != accessId || streamRequestGeneration != streamGeneration) {
                return@update state
            }
            val updatedMessages = state.messages.mapNotNull { msg ->
                if (msg is AiChatMessage.AssistantContent && msg.id == assistantId) {
                    // A bubble that already received text or blocks is always kept as is. Only an
                    // empty one is removed (renewal) or replaced by the local welcome (plain
                    // initialization).
                    when {
                        msg.isBlankAssistantMessage() && removeAssistantMessage -> null
                        msg.isBlankAssistantMessage() && content != null -> content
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
            )
        }

        // Bumped after the final write, so any event the finished stream still emits is dropped.
        invalidateActiveStreamRequest()

        if (content != null) {
            requireInitializationBeforeSend = false
        }

        // Waits for the user message flushed by the session event, so the assistant save queued
        // next lands after it.
        awaitHistorySaveQueue()

        // An initialization has no assistant turn to persist. It goes straight to the queued
        // renewal message, then the hot-word refresh.
        if (content != null) {
            currentAssistantMessageId = null
            dispatchPendingRenewalMessageIfAny()
            triggerHotWordsForCurrentDevice()
            return
        }

        // The ordinary turn's reply is saved and awaited before a queued message is dispatched,
        // which keeps history in turn order.
        val saveJob = saveAssistantMessageNow(assistantId)
        saveJob?.await()
        currentAssistantMessageId = null
        dispatchPendingRenewalMessageIfAny()
        triggerHotWordsForCurrentDevice()
    }

    /**
     * A finished (not typing) empty welcome bubble with a fresh id, used wherever a welcome must
     * show without waiting for a server reply. The booleans map to isTyping = false and isWelcome
     * = true, in the same order as the named call in initializeSession.
     */
    private fun createLocalWelcomeMessage(): AiChatMessage.AssistantContent =
        AiChatMessage.AssistantContent(
            makeUniqueId("welcome"),
            getCurrentEpochMillis(),
            "",
            emptyList(),
            false,
            true
        )

    /**
     * Epoch seconds truncated to Int; used as the end bound of the hot-word query.
     */
    private fun currentEpochSeconds(): Int = (Clock.System.now().toEpochMilliseconds() / 1_000L).toInt()

    private fun dispatchAction(
        action: AiChatAction,
        selectionMessageId: String?,
        deviceOverride: String? = null,
    ) {
        // onQuery routes host text to the toast. The trailing callback runs when the host resolves
        // a device choice, and the value it gets is sent as the next user message.
        hostActionDispatcher.handleAction(
            action = action,
            context = hostContext(deviceOverride),
            onQuery = ::showToast,
        ) { deviceValue ->
            if (_uiState.value.isStreaming) {
                stop()
            }
            // A blank action device id records nothing and leaves the current device unchanged,
            // but the message is still sent.
            val deviceId = action.deviceId.trim()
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
            // The trimmed device id overrides the request's device. Source select_device marks the
            // turn as a device choice.
            sendMessage(deviceValue, "select_device", deviceId)
        }
    }

    private fun dispatchPendingRenewalMessageIfAny() {
        // Cleared before dispatch so that a dispatch which itself triggers renewal can queue a new
        // message without it being overwritten afterwards.
        val queuedMessage = pendingUserMessageAfterRenewal ?: return
        pendingUserMessageAfterRenewal = null
        val retryAssistantMessageId = queuedMessage.retryAssistantMessageId
        // Without a retry id the message becomes a new turn. With one, the existing bubble is
        // refilled through retryUserQuery.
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
            val previousJob = saveHistoryJob
            // async starts at once, but its first step awaits previousJob, so persistence order
            // matches enqueue order. A null access or session id is passed on as an empty string.
            val nextJob = viewModelScope.async {
                previousJob?.await()
                persistHistorySnapshot(
                    accessId = accessId.orEmpty(),
                    sessionId = sessionId.orEmpty(),
                    deviceId = deviceId,
                    history = snapshot
                )
            }
            // The new job becomes the tail that later saves and awaitHistorySaveQueue wait on.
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
        // Errors from stopped or replaced streams are ignored, so they show no toast and write
        // nothing.
        if (!isActiveStreamRequest(accessId, streamGeneration)) {
            return
        }
        // Bumped first, so the rest of the failing stream's events are dropped while this method
        // suspends.
        invalidateActiveStreamRequest()
        if (cause != null) {
            GWLog.e("CalriNixViewModel", "failStream: assistantId=$assistantId cause=$error throwable=${cause.stackTraceToString()}")
        } else {
            GWLog.e("CalriNixViewModel", "failStream: assistantId=$assistantId cause=$error")
        }

        val failedStreamJob = streamJob ?: sessionInitializationJob
        // The failing job is not cancelled when failStream runs inside it. Cancelling itself would
        // make the awaited save below throw at its first suspension.
        if (failedStreamJob != null && failedStreamJob != currentCoroutineContext()[Job]) {
            failedStreamJob.cancel()
        }
        cancelStopAvailability()
        cancelIdleTimeoutWatchdog()
        pendingUserMessageAfterRenewal = null

        // Set only for an initialization stream. An empty placeholder is swapped for a finished
        // local welcome, and the next send is forced to renew.
        val replacement = if (restorePartialWelcome) createLocalWelcomeMessage() else null
        // Computed from the state before the update, so it is true exactly when the swap below
        // happens.
        val hasBlankAssistantMessage = replacement != null && _uiState.value.messages.any {
            it is AiChatMessage.AssistantContent &&
                it.id == assistantId &&
                it.isBlankAssistantMessage()
        }

        _uiState.update { state ->
            val updatedMessages = state.messages.map { msg ->
                if (msg is AiChatMessage.AssistantContent && msg.id == assistantId) {
                    if (msg.isBlankAssistantMessage() && replacement != null) {
                        replacement
                    } else {
                        // The reply stops typing with what it has received.
                        msg.copy(isTyping = false)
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
            )
        }

        // No session came back from this initialization, so the next send or retry renews first.
        if (hasBlankAssistantMessage) {
            requireInitializationBeforeSend = true
        }

        showToast(networkTimeoutMessage())

        // Session-event failures pass persist = false, and initialization streams never have a
        // reply worth saving. Both paths only drop the turn bookkeeping.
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
        // Must follow a successful tryBeginAccessRequest. Unlocking a kotlinx Mutex that is not
        // locked throws IllegalStateException.
        accessRequestInProgress = false
        accessRequestMutex.unlock()
    }

    private suspend fun flushPendingTurnUserMessage(sessionId: String) {
        // Taken and cleared before the suspend point, so the same user message is never written
        // twice.
        val pendingTurnUserMessage = this.pendingTurnUserMessage ?: return
        this.pendingTurnUserMessage = null
        val state = _uiState.value
        // Without an access id or a session id there is no history record to file under, and the
        // message is dropped.
        if (state.accessId.isNotBlank() && sessionId.isNotBlank()) {
            enqueueHistorySnapshot(
                state.accessId,
                sessionId,
                state.deviceId,
                listOf(
                    ChatMessage.UserText(
                        pendingTurnUserMessage.id,
                        pendingTurnUserMessage.timestampMillis,
                        pendingTurnUserMessage.text
                    )
                )
            )
        }
    }

    private suspend fun handleSessionEvent(
        assistantId: String,
        event: StreamEvent2.Session,
        showWelcome: Boolean,
        streamAccessId: String,
        streamRequestGeneration: Long,
    ) {
        // Even a session event from a stopped stream must not change the stored session.
        if (!isActiveStreamRequest(streamAccessId, streamRequestGeneration)) {
            return
        }
        val sessionId = event.sessionId.trim()
        // The server is treated as having failed. The turn is not saved, and for an initialization
        // stream the welcome placeholder is restored.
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
        // containsMeaningfulMessage is evaluated on the state before this event.
        val hasPreviousMessages = currentState.messages.containsMeaningfulMessage()
        val hasSessionExpiredWelcome = sessionExpiredOnRestore &&
            currentState.messages.any { it is AiChatMessage.AssistantContent && it.isWelcome }
        val sessionChanged = previousSessionId != sessionId
        // A divider is needed only when the session really changes and something from before is on
        // screen. Example: first session of a fresh chat, with no previous id, no messages and no
        // expired welcome, gets no divider.
        val shouldInsertDivider = sessionChanged &&
            (previousSessionId.isNotBlank() || hasPreviousMessages || hasSessionExpiredWelcome)

        if (shouldInsertDivider) {
            // 切换会话前等待历史保存队列完成
            awaitHistorySaveQueue()
            // The history wait suspends, so the request may have been stopped meanwhile.
            if (!isActiveStreamRequest(streamAccessId, streamRequestGeneration)) {
                return
            }
        }

        // The event's device wins. Otherwise a new conversation starts with no device and the same
        // conversation keeps its device. Example: session changes with a blank event device,
        // giving "".
        val nextDeviceId = event.deviceId.ifBlank { if (shouldInsertDivider) "" else currentState.deviceId }
        // A new session is stamped with the injected clock. The same session keeps its stored
        // creation time unless that is 0 or negative.
        val sessionCreatedAtMillis = if (sessionChanged) {
            sessionClockMillis()
        } else {
            currentState.sessionCreatedAtMillis.takeIf { it > 0L } ?: sessionClockMillis()
        }
        // Hot words belong to a session: a new session saves none, and the same session re-saves
        // the visible suggestions.
        val keepHotWords = if (sessionChanged) {
            emptyList()
        } else {
            currentState.suggestions.map { it.text }
        }
        val saveSessionResult = runSuspendCatchingPreservingCancellation {
            saveSessionUseCase.saveSession(
                SessionRecord(
                    accessId = streamAccessId,
                    sessionId = sessionId,
                    createdAtMillis = sessionCreatedAtMillis,
                    sessionExpireAt = event.sessionExpireAt,
                    deviceId = nextDeviceId,
                    hotWords = keepHotWords,
                )
            )
        }
        // If the record cannot be stored, the session is treated as unusable. Session fields are
        // cleared and a divider is flagged for the next one, and the turn fails without saving.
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
        // The save suspends, so the request may have been replaced meanwhile.
        if (!isActiveStreamRequest(streamAccessId, streamRequestGeneration)) {
            return
        }

        // attachPendingUserMessage is false for the welcome stream because that turn has no user
        // message.
        if ((shouldInsertDivider || pendingSessionDivider) && !openingDividerInserted) {
            insertDividerBeforeCurrentTurn(
                assistantId = assistantId,
                attachPendingUserMessage = !showWelcome,
            )
        }
        if (!isActiveStreamRequest(streamAccessId, streamRequestGeneration)) {
            return
        }
        // Session fields are published only after the record is stored, and only if this request
        // is still current.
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
        // These flags describe the session just accepted. Leaving pendingSessionDivider or
        // openingDividerInserted set would put an extra divider on the next change.
        hasUsableSession = true
        sessionExpiredOnRestore = false
        lastInitializationSessionId = ""
        pendingSessionDivider = false
        openingDividerInserted = false
        // The turn's user message can be written only now, when its session id is known.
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
        // Session and Message events update the bubble in place; Error and Completed end the
        // request.
        when (event) {
            is StreamEvent2.Session -> handleSessionEvent(
                assistantId = assistantId,
                event = event,
                showWelcome = showWelcome,
                streamAccessId = streamAccessId,
                streamRequestGeneration = streamRequestGeneration,
            )
            is StreamEvent2.Message -> {
                if (!isActiveStreamRequest(streamAccessId, streamRequestGeneration)) {
                    return
                }
                // Blocks are appended to what the bubble already holds, so components from several
                // events accumulate.
                setAssistantBlocks(
                    currentAssistantMessageId = assistantId,
                    blocks = toUiBlocks(
                        blocks = event.components,
                        pendingDevices = _uiState.value.devices,
                        eventCardText = event.text,
                    ),
                    accessId = streamAccessId,
                    requestGeneration = streamRequestGeneration,
                )
                // Text replaces the bubble's text rather than appending. An event with empty text
                // leaves the previous text.
                setAssistantText(
                    currentAssistantMessageId = assistantId,
                    text = event.text,
                    accessId = streamAccessId,
                    requestGeneration = streamRequestGeneration,
                )
                if (!isActiveStreamRequest(streamAccessId, streamRequestGeneration)) {
                    return
                }
            }
            is StreamEvent2.Error -> failStream(
                assistantId = assistantId,
                error = event.message,
                accessId = streamAccessId,
                streamGeneration = streamRequestGeneration,
                restorePartialWelcome = showWelcome,
            )
            is StreamEvent2.Completed -> {
                if (!isActiveStreamRequest(streamAccessId, streamRequestGeneration)) {
                    return
                }
                // Only the welcome stream passes a replacement, which fills the bubble if the
                // server sent nothing.
                completeAssistantMessage(
                    assistantId = assistantId,
                    content = if (showWelcome) createLocalWelcomeMessage() else null,
                    accessId = streamAccessId,
                    streamGeneration = streamRequestGeneration,
                )
            }
        }
    }

    private fun hostContext(deviceId: String? = null): CalriNixHostContext {
        val state = _uiState.value
        // The override is used only for this one host call; it does not change state.deviceId.
        return CalriNixHostContext(deviceId ?: state.deviceId, state.sessionId)
    }

    internal fun initializeSession(lastInitializationSessionId: String = "") {
        // Only one initialization or stream may run at a time; a call made during either is
        // dropped, not queued.
        if (sessionInitializationJob?.isActive == true || _uiState.value.isStreaming) {
            return
        }
        // Kept so that retry can re-run the same initialization when there is no user text.
        this.lastInitializationSessionId = lastInitializationSessionId
        val assistantId = makeUniqueId("assistant")
        val createdAtMillis = getCurrentEpochMillis()
        // Empty assistant bubbles left from earlier attempts are removed, then a typing welcome
        // placeholder is appended. canSend is false until the stream ends.
        _uiState.update { state ->
            val baseMessages = state.messages.stripWelcomeAfterDivider()
                .filterNot { message -> message.isBlankAssistantMessage() }
            state.copy(
                messages = baseMessages + AiChatMessage.AssistantContent(
                    id = assistantId,
                    timestampMillis = createdAtMillis,
                    text = "",
                    blocks = emptyList(),
                    isTyping = true,
                    isWelcome = true,
                ),
                isStreaming = true,
                canSend = false,
                canStop = false,
                notification = null,
            )
        }
        val currentDeviceId = _uiState.value.deviceId
        // The request carries an empty message, the chosen session id and the current device.
        // initialization = true makes every event handler treat this as the welcome stream.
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
            id = makeUniqueId("divider"),
            timestampMillis = getCurrentEpochMillis(),
            label = PrinodexString.text("以下为新会话") { AA3339 },
        )

        _uiState.update { state ->
            val assistantIndex = state.messages.indexOfFirst { it.id == assistantId }
            if (assistantIndex < 0) {
                return@update state
            }

            // Start of the current session's messages: the index just after the last divider
            // before the bubble, or 0 if there is none. Example: [U0, A0, D, U1, A1] with A1 at 4
            // gives 3.
            val currentSessionStartIndex = state.messages
                .subList(0, assistantIndex)
                .indexOfLast { it is AiChatMessage.SessionDivider } + 1
            // For a user turn, the divider goes before that turn's user message, if it belongs to
            // the current session. Example: [U0, A0, U1, A1] with A1 at 3 gives an insert index of
            // 2, producing [U0, A0, D, U1, A1].
            var insertIndex = assistantIndex
            val previousMessage = state.messages.getOrNull(assistantIndex - 1)
            // 当前轮的用户消息与新会话一起放在分隔线之后
            if (
                attachPendingUserMessage &&
                insertIndex - 1 >= currentSessionStartIndex &&
                previousMessage is AiChatMessage.UserText
            ) {
                insertIndex -= 1
            }
            // Adding nothing when the slot already follows a divider prevents back-to-back
            // dividers. In the [U0, A0, D, U1, A1] case the slot is 3, the message at 2 is a
            // divider, and the state is returned unchanged.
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

    // Appends a divider unless the conversation already ends with one.
    private fun insertOpeningSessionDivider() {
        if (_uiState.value.messages.lastOrNull() !is AiChatMessage.SessionDivider) {
            val divider = AiChatMessage.SessionDivider(
                makeUniqueId("divider"),
                getCurrentEpochMillis(),
                PrinodexString.text("以下为新会话") { AA3339 },
            )
            _uiState.update { current ->
                current.copy(messages = current.messages + divider)
            }
        }
        // Set even when a divider was already last, so handleSessionEvent does not insert another
        // one for this start.
        openingDividerInserted = true
    }

    private fun invalidateActiveStreamRequest() {
        // Only makes the running request stale; it does not start a new one.
        streamRequestGeneration += 1
    }

    private fun nextStreamRequestGeneration(): Long {
        // Each stream captures this value at start, and all of its callbacks pass it back to
        // isActiveStreamRequest.
        streamRequestGeneration += 1
        return streamRequestGeneration
    }

    internal fun isActiveStreamRequest(accessId: String, generation: Long): Boolean {
        // Both parts must match. A switched access id also invalidates a stream even if the
        // generation is unchanged.
        return _uiState.value.accessId == accessId && streamRequestGeneration == generation
    }

    private fun isCurrentSessionExpired(state: CalriNixUiState): Boolean {
        // No session means nothing to expire; prepareSessionIdForRequest then returns "" and the
        // server chooses a session.
        if (state.sessionId.isBlank()) return false
        val record = SessionRecord(
            state.accessId,
            state.sessionId,
            state.sessionCreatedAtMillis,
            state.sessionExpireAt,
            state.deviceId,
        )
        val nowEpochMillis = sessionClockMillis()
        val isExpired = record.isSessionExpired(nowEpochMillis)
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
        // Also true while the UI is still typing out a finished reply, so suggestion taps wait for
        // the typewriter.
        return state.isStreaming || (lastAssistantContent?.isTyping == true)
    }

    private suspend fun loadHistoryMessages(
        accessId: String,
        activeSessionId: String?,
    ): List<AiChatMessage> {
        // Load failures are logged and give an empty history, so a broken store shows a fresh
        // conversation rather than an error.
        return runSuspendCatchingPreservingCancellation {
            loadHistoryUseCase.loadSearchHistory(accessId).toSessionMessages(activeSessionId.orEmpty())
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
        // Replaces any earlier load, and the device id is recorded before launching so a finished
        // older load can detect it was superseded.
        hotWordsJob?.cancel()
        hotWordsLoadedDeviceId = deviceId
        val loadingAccessId = _uiState.value.accessId
        // The query covers local midnight of today up to now, in epoch seconds. Example: at 14:30
        // local time, start is today 00:00 and end is the current second.
        val startTime = startOfTodayEpochSeconds()
        val endTime = currentEpochSeconds()
        hotWordsJob = viewModelScope.launch {
            // Two failure layers: the outer Result catches a throw from the use case, and the
            // inner Result is the use case's own reported failure. Either one is logged and the
            // load ends with suggestions untouched.
            val loadResult = runSuspendCatchingPreservingCancellation {
                loadHotSearchTextUseCase.loadHotSearchText(deviceId, startTime, endTime)
            }
            val wordsResult = loadResult.getOrNull()
            if (wordsResult == null) {
                GWLog.w("CalriNixViewModel", "loadHotWordsForDevice failed: ${loadResult.exceptionOrNull()?.message}")
                return@launch
            }
            val words = wordsResult.getOrNull()
            if (words == null) {
                GWLog.w("CalriNixViewModel", "loadHotWordsForDevice failed: ${wordsResult.exceptionOrNull()?.message}")
                return@launch
            }
            // Suggestions are applied only if the access id is unchanged and no newer load or
            // reset has taken over hotWordsLoadedDeviceId.
            _uiState.update { current ->
                if (current.accessId != loadingAccessId || hotWordsLoadedDeviceId != deviceId) {
                    current
                } else {
                    // At most five words are shown, with ids hot-0 to hot-4 by position.
                    val hotWordSuggestions = words
                        .take(5)
                        .mapIndexed { index, word ->
                            AiChatSuggestion("hot-$index", word)
                        }
                    current.copy(suggestions = hotWordSuggestions)
                }
            }
            val latest = _uiState.value
            // The words are persisted into the session record only when a stored session exists
            // for this device and the load is still the current one.
            if (
                latest.accessId == loadingAccessId &&
                latest.deviceId.trim() == deviceId &&
                latest.sessionId.isNotBlank() &&
                latest.sessionCreatedAtMillis > 0L &&
                hotWordsLoadedDeviceId == deviceId
            ) {
                val saveFailure = runSuspendCatchingPreservingCancellation { saveHotWordsFailure(latest, words) }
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
        // Used when a session record could not be saved. The next stream then starts a fresh
        // session behind a divider.
        hasUsableSession = false
        sessionExpiredOnRestore = false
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
        // Any failure is logged and reported as false. It does not stop the queue, and the next
        // save still runs.
        val failure = runSuspendCatchingPreservingCancellation {
            saveHistoryUseCase.updateSession(accessId, sessionId, "", deviceId, history)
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
        // Without both an access id and a session id there is no record to write.
        if (state.accessId.isBlank() || state.sessionId.isBlank()) return
        val failure = runSuspendCatchingPreservingCancellation {
            saveSessionUseCase.saveSession(
                SessionRecord(
                    accessId = state.accessId,
                    sessionId = state.sessionId,
                    createdAtMillis = state.sessionCreatedAtMillis,
                    sessionExpireAt = state.sessionExpireAt,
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
            sessionExpireAt = uiState.sessionExpireAt,
            deviceId = uiState.deviceId,
        )
        // The same expiry test as isCurrentSessionExpired, evaluated again with a fresh clock
        // reading.
        if (record.isSessionExpired(sessionClockMillis())) {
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
        // Renewal is dropped when another access request holds the lock; the message is then lost.
        if (!tryBeginAccessRequest()) return
        val transitionJob = viewModelScope.launch {
            try {
                val snapshot = _uiState.value
                val expectedAccessId = snapshot.accessId
                // Bails out when a stream is running or there is no access id. The finally block
                // still releases the lock.
                if (!snapshot.isStreaming && expectedAccessId.isNotBlank()) {
                    stopActiveRequestsAndWait()
                } else {
                    return@launch
                }
                // Queued after stopping, because stopActiveRequestsAndWait clears any queued
                // renewal message.
                pendingUserMessageAfterRenewal = PendingUserMessage(
                    query,
                    source,
                    deviceIdOverride,
                    retryAssistantMessageId,
                )
                // Earlier turns finish writing under the old session before it is cleared.
                awaitHistorySaveQueue()
                pendingTurnUserMessage = null
                currentAssistantMessageId = null
                // If the clear fails the queued message is dropped and the old session stays on
                // screen.
                if (!clearSessionForTransition(expectedAccessId, "renewSessionThenSend")) {
                    pendingUserMessageAfterRenewal = null
                    return@launch
                }

                // Marks the next session event to insert a divider and forces a new session to be
                // created.
                pendingSessionDivider = true
                openingDividerInserted = false
                hasUsableSession = false
                sessionExpiredOnRestore = false
                // The guard skips the reset if the access id changed while this job suspended.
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
                // Starts the welcome stream. When it completes, completeAssistantMessage removes
                // its empty bubble and dispatches the queued message.
                initializeSession("")
            } finally {
                // Cleared only when the field still holds this job, so a newer transition is left
                // alone.
                if (sessionTransitionJob === this.coroutineContext[Job]) {
                    sessionTransitionJob = null
                }
                finishAccessRequest()
            }
        }
        sessionTransitionJob = transitionJob
    }

    private fun resetHotWords() {
        hotWordsJob?.cancel()
        hotWordsJob = null
        // Clearing the device id makes any load already finishing discard its result.
        hotWordsLoadedDeviceId = ""
        _uiState.update { it.copy(suggestions = emptyList()) }
    }

    private fun retryUserQuery(lastUserText: String, currentAssistantMessageId: String) {
        val state = _uiState.value
        // Same three renewal routes as sendMessage; the retry id makes the renewed send refill
        // this bubble instead of adding a turn.
        if (isCurrentSessionExpired(state)) {
            renewSessionThenSend(query = lastUserText, source = "chat", retryAssistantMessageId = currentAssistantMessageId)
            return
        }
        if (requireInitializationBeforeSend) {
            renewSessionThenSend(query = lastUserText, source = "chat", retryAssistantMessageId = currentAssistantMessageId)
            return
        }
        val sessionId = prepareSessionIdForRequest(state)
        if (sessionId == null) {
            renewSessionThenSend(query = lastUserText, source = "chat", retryAssistantMessageId = currentAssistantMessageId)
            return
        }
        this.lastUserText = lastUserText
        // The existing bubble is emptied and set typing again rather than a new one being added.
        _uiState.update {
            it.copy(
                messages =
                    it.messages.map { message ->
                        if (message is AiChatMessage.AssistantContent && message.id == currentAssistantMessageId) {
                            message.copy(text = "", blocks = emptyList(), isTyping = true)
                        } else {
                            message
                        }
                    },
                isStreaming = true,
                canStop = false,
                notification = null,
            )
        }
        // Uses the state read before the update. The nearest user message before the bubble is the
        // one re-filed under the session when the session event arrives.
        val priorMessages = state.messages.takeWhile { it.id != currentAssistantMessageId }
        val priorUserMessage = priorMessages.filterIsInstance<AiChatMessage.UserText>().lastOrNull()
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
            assistantMessageId = currentAssistantMessageId,
            initialization = false,
        )
        // The stop button becomes available one second after the retry starts, as for a normal
        // send.
        scheduleStopAvailability(currentAssistantMessageId)
    }

    private suspend fun saveAssistantMessageNow(assistantMessageId: String): Deferred<Boolean>? {
        val state = _uiState.value
        // Returns null, so no save is queued, when there is no session to file under, the bubble
        // is gone, or toHistoryMessage yields nothing for it.
        if (state.accessId.isBlank() || state.sessionId.isBlank()) return null
        val historyMessage =
            state.messages
                .firstOrNull { it.id == assistantMessageId }
                ?.toHistoryMessage()
                ?: return null
        return enqueueHistorySnapshot(state.accessId, state.sessionId, state.deviceId, listOf(historyMessage))
    }

    // Clears the sending flag one second into the stream so that it can be stopped.
    private fun scheduleStopAvailability(assistantMessageId: String) {
        // Despite the comment above, this sets canStop to true after 1000 ms if the same turn is
        // still streaming. Example: a reply that completes in 600 ms never enables stop.
        stopAvailabilityJob?.cancel()
        stopAvailabilityJob =
            viewModelScope.launch {
                delay(1_000)
                // Checked again inside update because the turn may have ended between the check
                // and the write.
                if (_uiState.value.isStreaming && currentAssistantMessageId == assistantMessageId) {
                    _uiState.update {
                        if (it.isStreaming && currentAssistantMessageId == assistantMessageId) {
                            it.copy(canStop = true)
                        } else {
                            it
                        }
                    }
                }
            }
    }

    private fun selectedDeviceIdForMessage(messageId: String): String {
        // Without a message id, or with no device recorded for it, the current device is used.
        if (messageId.isBlank()) return _uiState.value.deviceId
        val state = _uiState.value
        val selectedDeviceIds = state.selectedDeviceIdsByMessage[messageId].orEmpty()
        if (selectedDeviceIds.isEmpty()) return state.deviceId

        // The current device is preferred if it is among those chosen for the message. Otherwise
        // the earliest recorded choice is used, since Set plus keeps insertion order.
        val selectedDeviceId = state.deviceId.takeIf { it in selectedDeviceIds } ?: selectedDeviceIds.firstOrNull().orEmpty()
        // The stored value may be a device id or a device name. It resolves to the matching
        // device's id, or is returned unchanged. Example: a stored "cam A" matching a device named
        // cam A with id d7 gives d7.
        return state.devices
            .firstOrNull { it.deviceId == selectedDeviceId || it.deviceName == selectedDeviceId }
            ?.deviceId ?: selectedDeviceId
    }

    private fun sendMessage(text: String, source: String, deviceId: String? = null) {
        val normalizedText = text.trim()
        val state = _uiState.value
        // Refused with nothing queued during dispose preparation, while an access request holds
        // the lock, or while a reset or renewal transition runs.
        if (disposePreparationStarted || accessRequestInProgress || sessionTransitionJob?.isActive == true) return
        if (normalizedText.isBlank() || state.isStreaming) return
        // Three routes to renewal: the session has expired, a previous initialization left no
        // session, or expiry is detected by prepareSessionIdForRequest. A blank session id does
        // not trigger renewal.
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
        val assistantMessageId = makeUniqueId("assistant")
        val userMessageId = makeUniqueId("user")
        val timestampMillis = getCurrentEpochMillis()
        // Any welcome after the last divider is stripped, then the user message and a typing
        // assistant bubble share one timestamp. The input box is cleared.
        _uiState.update {
            it.copy(
                messages = it.messages.stripWelcomeAfterDivider() +
                    AiChatMessage.UserText(id = userMessageId, timestampMillis = timestampMillis, text = normalizedText) +
                    AiChatMessage.AssistantContent(
                        id = assistantMessageId,
                        timestampMillis = timestampMillis,
                        text = "",
                        blocks = emptyList(),
                        isTyping = true,
                    ),
                inputText = "",
                isStreaming = true,
                canStop = false,
                notification = null,
            )
        }
        // Held until the session event gives its session id; see flushPendingTurnUserMessage.
        pendingTurnUserMessage = PendingTurnUserMessage(id = userMessageId, timestampMillis = timestampMillis, text = normalizedText)
        currentAssistantMessageId = assistantMessageId
        startStream(
            request =
                CalriNixSendMessageRequest(
                    message = normalizedText,
                    sessionId = sessionId,
                    deviceId = deviceId?.trim() ?: state.deviceId,
                    source = source,
                ),
            assistantMessageId = assistantMessageId,
            initialization = false,
        )
        // Runs after startStream so that currentAssistantMessageId already names this turn when
        // the timer fires.
        scheduleStopAvailability(assistantMessageId)
    }

    internal fun sendSuggest(text: String) {
        sendMessage(text = text, source = "suggest")
    }

    private fun setAssistantBlocks(currentAssistantMessageId: String, blocks: List<AiChatContentBlock>, accessId: String, requestGeneration: Long) {
        _uiState.update {
            if (it.accessId == accessId && streamRequestGeneration == requestGeneration) {
                it.copy(
                    messages =
                        it.messages.map { message ->
                            if (message is AiChatMessage.AssistantContent && message.id == currentAssistantMessageId) {
                                // Blocks accumulate across events; see handleStreamEvent.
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
        // An empty text never erases what earlier events delivered.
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
            // The nonce changes on every call, so the same message shown twice still produces a
            // new state for the UI to react to.
            it.copy(
                toastMessage = message,
                toastNonce = it.toastNonce + 1,
            )
        }
    }

    internal fun startIdleTimeoutWatchdog(enabled: Boolean, streamAccessId: String, requestGeneration: Long) {
        // Any previous watchdog is cancelled even when enabled is false, so false simply disarms
        // it.
        idleTimeoutJob?.cancel()
        if (!enabled) return
        idleTimeoutJob =
            viewModelScope.launch {
                // 120000 ms is two minutes without any event. Each event cancels the timer, and
                // the collector re-arms it after handling.
                delay(120_000)
                if (_uiState.value.isStreaming && isActiveStreamRequest(streamAccessId, requestGeneration)) {
                    abortStreamWithTimeout("stream idle timeout 120000ms", streamAccessId, requestGeneration)
                }
            }
    }

    private fun startOfTodayEpochSeconds(): Int {
        // Local midnight in the system time zone, as epoch seconds truncated to Int.
        val zone = TimeZone.currentSystemDefault()
        return (Clock.System.now().toLocalDateTime(zone).date.atStartOfDayIn(zone).toEpochMilliseconds() / 1_000).toInt()
    }

    private fun startStream(
        request: CalriNixSendMessageRequest,
        assistantMessageId: String,
        initialization: Boolean,
    ) {
        val streamAccessId = _uiState.value.accessId
        // Captured once. Every callback of this stream compares against these two values.
        val requestGeneration = nextStreamRequestGeneration()
        val stream =
            try {
                sendMessageUseCase.sendMessage(request)
            } catch (throwable: CancellationException) {
                throw throwable
            } catch (throwable: Exception) {
                viewModelScope.launch {
                    failStream(
                        assistantMessageId,
                        throwable.message ?: "无法创建 AI 管家请求",
                        throwable,
                        streamAccessId,
                        requestGeneration,
                        restorePartialWelcome = initialization,
                    )
                }
                return
            }
        // The trace id is what stop() and stopActiveRequestsAndWait send to stop the request
        // server-side.
        _uiState.update { state ->
            if (state.accessId == streamAccessId && streamRequestGeneration == requestGeneration) {
                state.copy(currentTraceId = stream.traceId)
            } else {
                state
            }
        }
        // Started lazily, so the field below already holds this job before any of its body runs.
        // The finally block and failStream both compare against that field.
        val job =
            viewModelScope.launch(start = CoroutineStart.LAZY) {
                try {
                    streamIncomingResponse(
                        sendCall = stream,
                        streamAccessId = streamAccessId,
                        generation = requestGeneration,
                        assistantMessageId = assistantMessageId,
                        canRefreshSession = initialization,
                    )
                } finally {
                    // Clears only its own field, so a newer job stored meanwhile is kept.
                    val self = coroutineContext[Job]
                    if (initialization) {
                        if (sessionInitializationJob === self) sessionInitializationJob = null
                    } else if (streamJob === self) {
                        streamJob = null
                    }
                }
            }
        if (initialization) {
            sessionInitializationJob = job
        } else {
            streamJob = job
        }
        // The watchdog is armed before the lazy job is started.
        startIdleTimeoutWatchdog(true, streamAccessId, requestGeneration)
        // Starts only after the job field and the watchdog are in place.
        job.start()
    }

    private suspend fun stopActiveRequestsAndWait() {
        val state = _uiState.value
        // Captured before the fields are cleared so that the same jobs can be joined below.
        val jobsToStop = listOfNotNull(streamJob, sessionInitializationJob).distinct()
        // Uses the session and trace id read before they are cleared, so the remote stop still
        // targets the request that was running.
        val needsRemoteStop = state.sessionId.isNotBlank() && state.currentTraceId.isNotBlank()
        if (state.isStreaming || jobsToStop.isNotEmpty()) {
            cancelStopAvailability()
            invalidateActiveStreamRequest()
            // The counter is bumped and the UI reset before cancelling, so nothing the jobs emit
            // while unwinding lands in state.
            _uiState.update { current ->
                current.copy(
                    isStreaming = false,
                    canSend = current.inputText.isNotBlank(),
                    canStop = false,
                    messages = current.messages.resetTypingState(),
                    currentTraceId = "",
                )
            }
            streamJob?.cancel()
            sessionInitializationJob?.cancel()
            cancelIdleTimeoutWatchdog()
            // 停止后旧请求的结果已经没有归属，等待中的排队消息不能在用户取消后继续发送。
            pendingUserMessageAfterRenewal = null
        }
        // Waits for each job to finish unwinding, including its finally block, before the caller
        // goes on to clear or switch the session.
        jobsToStop.forEach { it.cancelAndJoin() }
        streamJob = null
        sessionInitializationJob = null

        // The remote stop is skipped if no trace id was issued yet. A failure is only logged.
        if (!needsRemoteStop) return
        val failure =
            runSuspendCatchingPreservingCancellation {
                stopChatUseCase.stopCalriNix(
                    state.sessionId,
                    state.currentTraceId,
                    state.deviceId,
                )
            }.exceptionOrNull()
        if (failure != null) {
            GWLog.e("CalriNixViewModel", "stopActiveRequestsAndWait: stop request failed ${failure.stackTraceToString()}")
        }
    }

    /**
     * Brings state in line with accessId and reports what it found. FAILED leaves state as far as
     * it got. CURRENT keeps everything on screen. VALID, EXPIRED and MISSING replace the messages
     * with stored history.
     */
    suspend fun switchAccessIdIfNeeded(accessId: String): SessionRestoreDecision {
        val normalizedAccessId = accessId.trim()
        if (normalizedAccessId.isBlank()) return SessionRestoreDecision.FAILED

        // Same access id: keep the current session while it has not expired.
        val isSameAccessId = _uiState.value.accessId == normalizedAccessId
        if (isSameAccessId) {
            // A load failure returns FAILED without stopping streams or touching messages.
            val storedSession = runSuspendCatchingPreservingCancellation {
                loadSessionUseCase.loadChatDetail(normalizedAccessId)
            }.getOrElse { throwable ->
                GWLog.e(
                    "CalriNixViewModel",
                    "switchAccessIdIfNeeded: current session load failed ${throwable.stackTraceToString()}"
                )
                return SessionRestoreDecision.FAILED
            }
            val nowEpochMillis = sessionClockMillis()
            // Nothing stored, or a live stored session, keeps the current conversation. Only an
            // expired stored session falls through to the full switch below.
            if (storedSession == null || !storedSession.isSessionExpired(nowEpochMillis)) {
                if (storedSession != null) {
                    hasUsableSession = true
                    // If the stored session differs from the one in state, state adopts it. In
                    // both cases times, device and up to five hot words are refreshed.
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
            // An expired stored session for the same access id takes the same path as a new access
            // id.
            GWLog.d(
                "CalriNixViewModel",
                "switchAccessIdIfNeeded: same accessId found expired session " +
                    "storedSessionId=${storedSession.sessionId} " +
                    "createdAtMillis=${storedSession.createdAtMillis} " +
                    "sessionExpireAt=${storedSession.sessionExpireAt} " +
                    "nowEpochMillis=$nowEpochMillis; transition required"
            )
        }

        // Streams are stopped and pending saves drained before the new conversation is loaded, so
        // no old event or write lands in it.
        stopActiveRequestsAndWait()
        // A failed save leaves the old conversation in place and reports FAILED.
        if (!awaitHistorySaveQueue()) return SessionRestoreDecision.FAILED
        pendingTurnUserMessage = null
        currentAssistantMessageId = null

        val storedSession = runSuspendCatchingPreservingCancellation {
            loadSessionUseCase.loadChatDetail(normalizedAccessId)
        }.getOrElse { throwable ->
            GWLog.e(
                "CalriNixViewModel",
                "switchAccessIdIfNeeded: load session failed ${throwable.stackTraceToString()}"
            )
            return SessionRestoreDecision.FAILED
        }
        val nowEpochMillis = sessionClockMillis()
        val validSession = storedSession?.takeIf { !it.isSessionExpired(nowEpochMillis) }
        // Remembered so that handleSessionEvent treats the restored welcome as earlier content
        // when deciding on a divider.
        sessionExpiredOnRestore = storedSession != null && validSession == null
        // VALID means a live session was restored, EXPIRED means a stored one had lapsed, and
        // MISSING means none was stored.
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
        // An expired record is removed before loading history. If removal fails the switch stops
        // with FAILED and state is unchanged.
        if (restoreDecision == SessionRestoreDecision.EXPIRED) {
            if (!clearSessionForTransition(normalizedAccessId, "switchAccessIdIfNeeded")) {
                return SessionRestoreDecision.FAILED
            }
        }
        // History is loaded for the restored session id only; with no valid session, an empty id
        // is passed.
        val historyMessages = loadHistoryMessages(normalizedAccessId, validSession?.sessionId.orEmpty())
        // Append the local welcome message when a usable session has no open conversation yet.
        val initialMessages = when {
            validSession != null && (historyMessages.isEmpty() || historyMessages.last() is AiChatMessage.SessionDivider) ->
                historyMessages + createLocalWelcomeMessage()
            historyMessages.isEmpty() &&
                restoreDecision != SessionRestoreDecision.EXPIRED &&
                restoreDecision != SessionRestoreDecision.MISSING -> listOf(createLocalWelcomeMessage())
            else -> historyMessages
        }
        // All turn, renewal and divider bookkeeping from the previous conversation is reset
        // together with the state below.
        pendingSessionDivider = false
        openingDividerInserted = false
        hasUsableSession = validSession != null
        lastUserText = ""
        lastInitializationSessionId = ""
        pendingUserMessageAfterRenewal = null
        requireInitializationBeforeSend = false
        // canSend is false because the input box is cleared.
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
                notification = null
            )
        }
        resetHotWords()
        // Show the restored session's hot words as suggestions.
        validSession?.let { restored ->
            if (restored.hotWords.isNotEmpty()) {
                _uiState.update {
                    it.copy(
                        suggestions = restored.hotWords.take(5).mapIndexed { index, word ->
                            AiChatSuggestion("hot-$index", word)
                        }
                    )
                }
                // Marks the restored words as belonging to that device, as a fresh load would.
                hotWordsLoadedDeviceId = restored.deviceId.trim()
            }
        }
        return restoreDecision
    }

    private fun triggerHotWordsForCurrentDevice() {
        // No device means no hot words, and any shown ones are cleared.
        val currentDeviceId = _uiState.value.deviceId.trim()
        if (currentDeviceId.isBlank()) {
            resetHotWords()
            return
        }
        loadHotWordsForDevice(currentDeviceId)
    }

    // 仅在未开始销毁准备且没有进行中的访问请求时，尝试获取访问锁
    private fun tryBeginAccessRequest(): Boolean {
        if (disposePreparationStarted || accessRequestInProgress) return false
        if (!accessRequestMutex.tryLock()) return false
        accessRequestInProgress = true
        return true
    }

    /**
     * Dropped when another access request holds the lock. runOpenRequest releases it in its
     * finally block.
     */
    fun applyOpenRequest(request: CalriNixRequest) {
        if (!tryBeginAccessRequest()) return
        viewModelScope.launch {
            runOpenRequest(request)
        }
    }

    /**
     * The given session id is used as the initialization session for the same access id. A blank
     * access id is ignored.
     */
    fun applyDebugConversation(accessId: String, sessionId: String, deviceId: String) {
        val normalizedAccessId = accessId.trim()
        val normalizedSessionId = sessionId.trim()
        val normalizedDeviceId = deviceId.trim()
        if (normalizedAccessId.isBlank() || !tryBeginAccessRequest()) return
        viewModelScope.launch {
            try {
                val initialState = _uiState.value
                // Compared before switching, because switchAccessIdIfNeeded changes accessId.
                val accessChanged = initialState.accessId != normalizedAccessId
                val sessionRestoreDecision = switchAccessIdIfNeeded(normalizedAccessId)
                if (sessionRestoreDecision == SessionRestoreDecision.FAILED) {
                    return@launch
                }
                GWLog.d(
                    "CalriNixViewModel",
                    "applyDebugConversation: accessId=$normalizedAccessId accessChanged=$accessChanged restore=$sessionRestoreDecision candidateSessionId=$normalizedSessionId",
                )
                // A new access id is already loaded by the switch, so only the device is set. A
                // fresh session starts when none is usable and either the stored one expired or
                // nothing meaningful is shown.
                if (accessChanged) {
                    _uiState.update {
                        it.copy(
                            deviceId = normalizedDeviceId,
                            selectedDeviceIdsByMessage = emptyMap(),
                            notification = null,
                        )
                    }
                    resetHotWords()
                    // Example: a MISSING restore with empty history initializes; a VALID restore
                    // never does because hasUsableSession is true.
                    val shouldInitialize = !hasUsableSession &&
                        (sessionRestoreDecision == SessionRestoreDecision.EXPIRED ||
                            !_uiState.value.messages.containsMeaningfulMessage())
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

                // For the same access id the current session is always discarded and a new one
                // started, after the usual stop, history drain and clear.
                stopActiveRequestsAndWait()
                if (!awaitHistorySaveQueue()) {
                    return@launch
                }
                pendingTurnUserMessage = null
                currentAssistantMessageId = null
                if (!clearSessionForTransition(accessId = normalizedAccessId, reason = "applyDebugConversation")) {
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
                // Placed before initialization so the welcome appears under the divider. The flag
                // it sets stops handleSessionEvent from adding another.
                insertOpeningSessionDivider()
                GWLog.d("CalriNixViewModel", "applyDebugConversation: accessChanged=false clearedSession=true initialize=true dividerInserted=true")
                // The caller's session id is sent in the initialization request.
                initializeSession(normalizedSessionId)
            } finally {
                finishAccessRequest()
            }
        }
    }

    /**
     * No message context, so the host receives the current device.
     */
    fun onActionClick(action: AiChatAction) {
        dispatchAction(action, null)
    }

    fun onOpenServiceActionClick(action: AiChatAction, messageId: String) {
        // A device choice is recorded under its message. Any other service action runs against the
        // device chosen for that message.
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
        // The alarmId parameter is used as an index into events. An out-of-range index, or a card
        // whose own alarmId is null or blank, does nothing.
        val selectedCard = events.getOrNull(alarmId) ?: return
        val eventId = selectedCard.alarmId?.trim() ?: ""
        if (eventId.isBlank()) return
        hostActionDispatcher.sendAlarmEvent(alarmId, events, _uiState.value.deviceId, eventId)
    }

    fun onInputChanged(text: String) {
        // Input is cut to 100 characters, and canSend stays false while a stream runs. Example: a
        // 120-character paste keeps its first 100.
        _uiState.update { it.copy(inputText = text.take(100), canSend = text.isNotBlank() && !it.isStreaming, notification = null) }
    }

    fun onSuggestionClick(suggestion: AiChatSuggestion) {
        // A tap while a reply streams or is still typing out is ignored.
        if (isTypewriterRunning()) return
        sendSuggest(suggestion.text)
    }

    /**
     * Clears the message; the nonce stays, so the next toast still counts as new.
     */
    fun onToastShown() {
        _uiState.update { it.copy(toastMessage = null) }
    }

    /**
     * Delegates to the host; no local state changes.
     */
    fun onBack() {
        hostActionDispatcher.clearConversation()
    }

    /**
     * Called when the UI finishes typing out a bubble. Other bubbles are untouched.
     */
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

    /**
     * A second call is ignored while one is under way. onReady runs only after history and the
     * session snapshot are saved. When history fails it is not called and the flag is reset so the
     * caller can try again.
     */
    fun prepareForDispose(onReady: (() -> Unit)?) {
        if (disposePreparationStarted) return
        disposePreparationStarted = true
        viewModelScope.launch {
            // withLock waits for any running access request instead of dropping, unlike
            // tryBeginAccessRequest. The flag is set so non-suspending entry points refuse work
            // meanwhile.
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
            // Keeps the ViewModel usable, and a later call can retry.
            if (!historySaved) {
                disposePreparationStarted = false
                GWLog.e("CalriNixViewModel", "prepareForDispose: history save failed; keep ViewModel alive for retry")
                return@launch
            }
            // The session record is written after history, so the hot words shown at exit are
            // stored with it.
            persistSessionSnapshotForExit()
            // Exceptions thrown by onReady are logged, not propagated.
            try {
                onReady?.invoke()
            } catch (e: Exception) {
                GWLog.e("CalriNixViewModel", "prepareForDispose $e")
            }
        }
    }

    /**
     * Discards the current session without starting a new one. The next send gets no session id,
     * and its session event gets a divider because pendingSessionDivider is set.
     */
    fun resetSession() {
        if (!tryBeginAccessRequest()) {
            return
        }
        val job = viewModelScope.launch {
            try {
                val state = _uiState.value
                // Without a session there is nothing to clear.
                if (state.sessionId.isBlank()) {
                    return@launch
                }
                // Nothing to reset when the session has no conversation and no messages yet
                if (state.sessionId.isBlank() && state.messages.isEmpty()) {
                    return@launch
                }
                stopActiveRequestsAndWait()
                if (!awaitHistorySaveQueue()) {
                    return@launch
                }
                pendingTurnUserMessage = null
                currentAssistantMessageId = null
                if (!clearSessionForTransition(state.accessId, "resetSession")) {
                    return@launch
                }
                // Same flag reset as a renewal, except that the device stays.
                hasUsableSession = false
                sessionExpiredOnRestore = false
                pendingSessionDivider = true
                openingDividerInserted = false
                pendingUserMessageAfterRenewal = null
                _uiState.update { current ->
                    if (current.sessionId == state.sessionId) {
                        current.copy(
                            sessionId = "",
                            sessionCreatedAtMillis = 0L,
                            sessionExpireAt = 0L,
                            currentTraceId = "",
                        )
                    } else {
                        current
                    }
                }
                // Hot words belong to the cleared session.
                resetHotWords()
            } finally {
                if (sessionTransitionJob == coroutineContext[Job]) {
                    sessionTransitionJob = null
                }
                finishAccessRequest()
            }
        }
        sessionTransitionJob = job
    }

    /**
     * Refused during dispose, access requests, transitions and streaming.
     */
    fun retry(assistantMessageId: String) {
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
        // Uses the last user message before the bubble, or the whole list if the bubble is gone,
        // with lastUserText as fallback. Example: [U1, A1, U2, A2] retrying A2 gives U2's text.
        val userText = state.messages
            .take(if (assistantIndex >= 0) assistantIndex else state.messages.size)
            .filterIsInstance<AiChatMessage.UserText>()
            .lastOrNull()
            ?.text
            .orEmpty()
            .ifBlank { lastUserText }
        // The bubble still exists, so it is refilled in place.
        if (userText.isNotBlank() && assistantIndex >= 0) {
            retryUserQuery(userText, assistantMessageId)
            return
        }
        // The bubble is gone, so the text is sent as a new turn.
        if (userText.isNotBlank()) {
            send(userText)
            return
        }
        // No text at all means a failed welcome. Initialization is re-run with the same session
        // id, unless a usable session exists.
        if (!hasUsableSession) {
            initializeSession(lastInitializationSessionId)
        }
    }

    fun send(text: String) {
        sendMessage(text, "chat")
    }

    /**
     * Refused during dispose or an access request, which manage streams themselves.
     */
    fun stop() {
        if (disposePreparationStarted || accessRequestInProgress) {
            return
        }
        val state = _uiState.value
        // Nothing to stop unless state says streaming or a stream or initialization job is still
        // active.
        if (!state.isStreaming &&
            streamJob?.isActive != true &&
            sessionInitializationJob?.isActive != true
        ) {
            return
        }
        cancelStopAvailability()
        // Bumped before any cancel, so the running stream's remaining events and its early-end
        // check find themselves stale.
        invalidateActiveStreamRequest()
        _uiState.update { current ->
            current.copy(
                messages = current.messages.resetTypingState(),
                isStreaming = false,
                canSend = current.inputText.isNotBlank(),
                canStop = false,
                currentTraceId = "",
                notification = null,
            )
        }
        // Uses the session and trace id from before the reset. The remote stop runs in the
        // background, and a failure is only logged.
        if (state.sessionId.isNotBlank() && state.currentTraceId.isNotBlank()) {
            viewModelScope.launch {
                val failure = runSuspendCatchingPreservingCancellation {
                    stopChatUseCase.stopCalriNix(state.sessionId, state.currentTraceId, state.deviceId)
                }.exceptionOrNull()
                if (failure != null) {
                    GWLog.e("CalriNixViewModel", "stop: stop request failed " + failure.stackTraceToString())
                }
            }
        }
        // Cancelled without joining; the jobs' own finally blocks check identity, so the nulled
        // fields stay null.
        streamJob?.cancel()
        sessionInitializationJob?.cancel()
        streamJob = null
        sessionInitializationJob = null
        cancelStopAvailability()
        cancelIdleTimeoutWatchdog()
        pendingUserMessageAfterRenewal = null
        // After earlier saves drain, the partial reply of an ordinary turn is saved. The welcome
        // stream leaves no id here.
        viewModelScope.launch {
            awaitHistorySaveQueue()
            currentAssistantMessageId?.let { assistantMessageId ->
                saveAssistantMessageNow(assistantMessageId)?.await()
            }
            currentAssistantMessageId = null
            pendingTurnUserMessage = null
        }
    }

    private suspend fun runOpenRequest(request: CalriNixRequest) {
        try {
            // The access id comes from request.prompt.value.
            val accessId = request.prompt.value.trim()
            if (accessId.isBlank()) return
            val restoreDecision = switchAccessIdIfNeeded(accessId)
            if (restoreDecision == SessionRestoreDecision.FAILED) return

            val sessionId = request.sessionId?.trim().orEmpty()
            val deviceId = request.deviceId?.trim()?.takeIf { it.isNotBlank() }
            _uiState.update {
                it.copy(
                    deviceId = deviceId ?: it.deviceId,
                    devices = request.devices,
                    selectedDeviceIdsByMessage = emptyMap(),
                    notification = null
                )
            }
            val hasRealChatHistory = _uiState.value.messages.containsMeaningfulMessage()
            // VALID never initializes, and EXPIRED always does. MISSING initializes only over an
            // empty chat, and CURRENT only when there is also no usable session. FAILED cannot
            // reach here.
            val shouldInitialize = when (restoreDecision) {
                SessionRestoreDecision.VALID -> false
                SessionRestoreDecision.EXPIRED -> true
                SessionRestoreDecision.MISSING -> !hasRealChatHistory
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
                // After expiry the request's session id is not reused; otherwise it is passed to
                // the initialization.
                initializeSession(lastInitializationSessionId = if (restoreDecision == SessionRestoreDecision.EXPIRED) "" else sessionId)
            }
        } finally {
            // Releases the lock taken by applyOpenRequest on every path, including early returns.
            finishAccessRequest()
        }
    }

    /**
     * Writes the session record with at most five hot words. Exceptions propagate to
     * loadHotWordsForDevice, which logs them.
     */
    private suspend fun saveHotWordsFailure(state: CalriNixUiState, hotWords: List<String>) {
        saveSessionUseCase.saveSession(
            SessionRecord(
                accessId = state.accessId,
                sessionId = state.sessionId,
                createdAtMillis = state.sessionCreatedAtMillis,
                sessionExpireAt = state.sessionExpireAt,
                deviceId = state.deviceId,
                hotWords = hotWords.take(5)
            )
        )
    }

    private suspend fun streamIncomingResponse(
        sendCall: ChatStream,
        streamAccessId: String,
        generation: Long,
        assistantMessageId: String,
        canRefreshSession: Boolean,
    ) {
        // Set by the collector when the stream reports completion.
        var completed = false
        try {
            // takeWhile ends collection as soon as the request goes stale; transformWhile passes
            // Completed through and then ends collection.
            sendCall.events
                .takeWhile { isActiveStreamRequest(streamAccessId, generation) }
                // Collection ends right after Completed.
                .transformWhile { emit(it); it !is StreamEvent2.Completed }
                .collect { value ->
                    cancelIdleTimeoutWatchdog()
                    // Recorded before handling so that the check after collection knows the stream
                    // ended properly.
                    if (value is StreamEvent2.Completed) {
                        completed = true
                    }
                    handleStreamEvent(assistantMessageId, value, canRefreshSession, streamAccessId, generation)
                    // The watchdog is re-armed only while the request is live and streaming. A
                    // Completed event or a failure inside handling leaves it off.
                    if (value !is StreamEvent2.Completed && isActiveStreamRequest(streamAccessId, generation) &&
                        _uiState.value.isStreaming
                    ) {
                        startIdleTimeoutWatchdog(true, streamAccessId, generation)
                    }
                }
            // The stream ended without Completed while still current, which counts as a failure.
            if (isActiveStreamRequest(streamAccessId, generation) && !completed) {
                failStream(
                    assistantId = assistantMessageId,
                    error = "AI 管家连接提前结束，请重试",
                    accessId = streamAccessId,
                    streamGeneration = generation,
                    restorePartialWelcome = canRefreshSession,
                )
            }
        } catch (error: CancellationException) {
            // Cancellation from stop, timeout or a replaced request is passed on untouched, so it
            // is never reported as a stream error.
            throw error
        } catch (error: Exception) {
            // A thrown error from an already stale request shows nothing.
            if (!isActiveStreamRequest(streamAccessId, generation)) {
                return
            }
            failStream(
                assistantId = assistantMessageId,
                error = error.message ?: "AI 管家请求失败",
                cause = error,
                accessId = streamAccessId,
                streamGeneration = generation,
                restorePartialWelcome = canRefreshSession,
            )
        }
    }

    // The empty welcome bubble that initializeSession puts up for the stream to fill.
    private fun isPlaceholderReply(message: AiChatMessage.AssistantContent): Boolean =
        message.isWelcome && message.text.isEmpty() && message.blocks.isEmpty()
}
