package com.prinodex.yooseecompose.features.calrinix.impl.ui

import ai.butler.chat.StreamEvent2
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector

internal class StreamCollector(
    private val viewModel: CalriNixVM,
    private val streamAccessId: String,
    private val requestGeneration: Long,
    private val sawCompletion: Ref.BooleanRef,
    private val sessionId: String,
    private val isFirstStream: Boolean,
    private val scope: CoroutineScope
) : FlowCollector<StreamEvent2> {
    override suspend fun emit(value: StreamEvent2) {
        // Events from a superseded stream, meaning another accessId or an older generation, are
        // dropped before touching state.
        if (!viewModel.isActiveStreamRequest(streamAccessId, requestGeneration)) return
        // Any event counts as activity, so the idle watchdog is stopped while it is handled.
        viewModel.cancelIdleTimeoutWatchdog()
        if (value is StreamEvent2.Completed) {
            sawCompletion.element = true
        }
        viewModel.handleStreamEvent(
            sessionId = sessionId,
            event = value,
            allowAutoSessionRefresh = isFirstStream,
            streamAccessId = streamAccessId,
            requestGeneration = requestGeneration
        )
        if (value is StreamEvent2.Completed) {
            // 收到 Completed 后立刻结束当前 collect，主动取消采集协程
            scope.coroutineContext[Job]?.cancel()
        } else if (!viewModel.isActiveStreamRequest(streamAccessId, requestGeneration)) {
            return
        } else if (viewModel._uiState.value.isStreaming) {
            // Re-arm the watchdog only while the UI is still streaming.
            viewModel.startIdleTimeoutWatchdog(true, streamAccessId, requestGeneration)
        }
    }
}
