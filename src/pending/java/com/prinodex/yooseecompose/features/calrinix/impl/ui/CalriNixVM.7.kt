package com.prinodex.yooseecompose.features.calrinix.impl.ui

import ai.butler.CalriNixSendMessageRequest
import androidx.lifecycle.viewModelScope
import com.prinodex.kmpbase.architecture.BaseViewModel
import com.prinodex.kmpbase.logger.GWLog
import com.prinodex.yooseecompose.features.calrinix.impl.domain.calrinix.usecase.SendMessageUseCase
import com.prinodex.yooseecompose.features.calrinix.impl.domain.calrinix.usecase.StopCalriNixUseCase
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class CalriNixVM(
    private val sendMessageUseCase: SendMessageUseCase,
    private val stopChatUseCase: StopCalriNixUseCase,
) : BaseViewModel() {

    private val _uiState = MutableStateFlow(CalriNixUiState())
    private var pendingUserMessageAfterRenewal: PendingUserMessage? = null
    private var streamJob: Job? = null
    private var sessionInitializationJob: Job? = null
    private var streamRequestGeneration = 0L
    private fun startStream(
        request: CalriNixSendMessageRequest,
        assistantMessageId: String,
        initialization: Boolean,
    ) {
        // The access id and generation are captured up front so that late results can be dropped
        // once the session changes or a newer request starts.
        val streamAccessId = _uiState.value.accessId
        val requestGeneration = nextStreamRequestGeneration()
        val stream =
            try {
                sendMessageUseCase(request)
            } catch (throwable: CancellationException) {
                throw throwable
            } catch (throwable: Exception) {
                // startStream is not suspending, so the failure is reported from a new coroutine
                // and this call returns without a job.
                viewModelScope.launch {
                    failStream(
                        assistantMessageId,
                        throwable.message ?: "无法创建 AI 管家请求",
                        throwable,
                        streamAccessId,
                        requestGeneration,
                        initialization = initialization,
                    )
                }
                return
            }
        _uiState.update { state ->
            if (state.accessId == streamAccessId && streamRequestGeneration == requestGeneration) {
                state.copy(currentTraceId = stream.traceId)
            } else {
                state
            }
        }
        // The job starts lazily so it is stored in its field before its body, and its finally
        // block, can run.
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
                    clearRecoverableStreamJobIfCurrent(
                        kind = if (initialization) StreamJobKind.SESSION_INITIALIZATION else StreamJobKind.REQUEST,
                        streamAccessId = streamAccessId,
                    )
                }
            }
        if (initialization) {
            sessionInitializationJob = job
        } else {
            streamJob = job
        }
        // The watchdog is armed before the lazy job is started.
        startIdleTimeoutWatchdog(true, streamAccessId, requestGeneration)
        job.start()
    }

    private suspend fun stopActiveRequestsAndWait() {
        // This snapshot is taken before currentTraceId is cleared below, so the remote stop still
        // gets the old session and trace ids.
        val state = _uiState.value
        // distinct avoids cancelling and joining the same job twice if both fields hold it.
        val jobsToStop = listOfNotNull(streamJob, sessionInitializationJob).distinct()
        val needsRemoteStop = state.sessionId.isNotBlank() && state.currentTraceId.isNotBlank()
        if (state.isStreaming || jobsToStop.isNotEmpty()) {
            cancelStopAvailability()
            // The generation is bumped before cancelling, so updates already in flight from the
            // old stream fail their generation check.
            invalidateActiveStreamRequest()
            _uiState.update { current ->
                current.copy(
                    isStreaming = false,
                    isProcessing = current.inputText.isNotBlank(),
                    isStopAvailable = false,
                    messages = current.messages.resetTypingFlags(),
                    currentTraceId = "",
                    streamRecoveryRecord = null,
                )
            }
            streamJob?.cancel()
            sessionInitializationJob?.cancel()
            cancelIdleTimeoutWatchdog()
            // 停止后旧请求的结果已经没有归属，等待中的排队消息不能在用户取消后继续发送。
            pendingUserMessageAfterRenewal = null
        }
        // The jobs are joined before the fields are cleared so their finally blocks have finished
        // first.
        jobsToStop.forEach { it.cancelAndJoin() }
        streamJob = null
        sessionInitializationJob = null

        if (!needsRemoteStop) return
        val failure =
            runSuspendCatching {
                stopChatUseCase(
                    state.sessionId,
                    state.currentTraceId,
                    state.deviceId,
                )
            }.exceptionOrNull()
        // A failed remote stop is only logged; the local stop has already taken effect.
        if (failure != null) {
            GWLog.e("CalriNixViewModel", "stopActiveRequestsAndWait: stop request failed ${failure.stackTraceToString()}")
        }
    }

}
