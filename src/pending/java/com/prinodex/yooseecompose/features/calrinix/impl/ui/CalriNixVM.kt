package com.prinodex.yooseecompose.features.calrinix.impl.ui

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
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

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
    private val sessionClockMillis: () -> Long,
) : BaseViewModel() {
    private val hostActionDispatcher = CalriNixActionHandler(hostBridge)

    private val _uiState = MutableStateFlow(CalriNixUiState())
    val uiState: StateFlow<CalriNixUiState> = _uiState.asStateFlow()
    private val accessRequestMutex = Mutex()
    private val historyQueueMutex = Mutex()
    private var streamJob: Job? = null
    private var stopAvailabilityJob: Job? = null
    private var idleTimeoutJob: Job? = null
    private var openingDividerInserted = false
    private var pendingSessionDivider = false
    private var currentAssistantMessageId: String? = null
    private var pendingTurnUserMessage: PendingTurnUserMessage? = null
    private var pendingUserMessageAfterRenewal: PendingUserMessage? = null
    private var requireInitializationBeforeSend = false
    private var hotWordsLoadedDeviceId: String = ""
    private var hotWordsJob: Job? = null
    private var sessionTransitionJob: Job? = null
    private var disposePreparationStarted = false
    private var saveHistoryJob: Deferred<Boolean>? = null
    private var sessionInitializationJob: Job? = null
    private var lastInitializationSessionId: String = ""
    private var sessionExpiredOnRestore = false
    private var streamRequestGeneration = 0L
    private var hasUsableSession = false
    private var lastUserText: String = ""
    private var accessRequestInProgress = false

    /**
     * 超时中止当前流式请求：取消流/初始化任务，结束 typing 态，
     * 并保存当前 assistant 消息已收到的内容。
     */
    private suspend fun abortStreamWithTimeout(cause: String, requestId: String, generation: Long) {
        // A timeout that fires after its request has ended or been replaced returns here, so it
        // cannot abort a newer stream.
        if (!isActiveStreamRequest(requestId, generation)) return
        GWLog.e("CalriNixViewModel", "abortStreamWithTimeout: cause=$cause")
        // The request is invalidated before the job is cancelled, so late callbacks from the
        // cancelled job no longer count as the active request.
        invalidateActiveStreamRequest()
        // This must be read before sessionInitializationJob is cleared below, because it decides
        // between the welcome swap and saving the partial reply.
        val initializing = sessionInitializationJob != null
        // Only one job is cancelled, and a running stream takes precedence over initialization.
        val activeJob = streamJob ?: sessionInitializationJob
        activeJob?.cancel()
        streamJob = null
        sessionInitializationJob = null
        pendingUserMessageAfterRenewal = null
        val welcomeMessage = if (initializing) createLocalWelcomeMessage() else null
        // This is checked on the state before the update, because the update below removes the
        // placeholder that is being looked for.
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
                        // A typing bubble is marked interrupted only if some text arrived; an
                        // empty bubble stays as it is.
                        message.copy(isInterrupted = message.text.isNotEmpty())
                    } else {
                        message
                    }
                },
                isStreaming = false,
                canSend = state.inputText.isNotBlank(),
                isStopAvailable = false,
                streamingAssistantId = null,
            )
        }
        if (replacedPlaceholder) {
            // The placeholder was swapped for a local welcome, so the next send has to run
            // initialization first.
            requireInitializationBeforeSend = true
        }
        showToast(streamTimeoutToastText())
        // A partial reply is saved only for a real stream. The save is awaited so it can still use
        // the message id before that id is cleared.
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
        // Only the read of the job is locked; the await runs outside the lock, so the mutex is not
        // held while the save runs.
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
        // A failed clear is returned as false instead of being thrown to the caller.
        val failure = runSuspendCatching {
            clearSessionUseCase.clear(accessId)
        }.exceptionOrNull()
        if (failure != null) {
            GWLog.e("CalriNixViewModel", "$reason: clear session failed ${failure.stackTraceToString()}")
        }
        return failure == null
    }
}
