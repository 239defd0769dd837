package com.prinodex.yooseecompose.features.calrinix.impl.ui

import ai.butler.chat.ChatStream
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.j0

/**
 * 发起底座 stream 请求。
 */
internal class StartStreamJob (
    private val stream: ChatStream,
    private val vm: CalriNixVM,
    private val streamAccessId: String,
    private val requestGeneration: Long,
    private val assistantMessageId: String,
    private val initialization: Boolean,
) {
    /**
     * Runs one stream request; every state change is skipped once this request is no longer the
     * active one.
     */
    suspend fun run(scope: CoroutineScope) {
        // 与 StreamEventCollector 共享，由收集器写入
        val completed = Ref.BooleanRef()
        var failure: Throwable? = null
        try {
            try {
                stream.getEvents()
                    .j0 { vm.isActiveStreamRequest(streamAccessId, requestGeneration) }
                    .collect(
                        StreamEventCollector(
                            vm = vm,
                            streamAccessId = streamAccessId,
                            requestGeneration = requestGeneration,
                            completed = completed,
                            assistantMessageId = assistantMessageId,
                            initialization = initialization,
                            scope = scope,
                        )
                    )
                // Normal end without the collector marking completion counts as an early
                // disconnect, but only for the still-active request.
                if (vm.isActiveStreamRequest(streamAccessId, requestGeneration) && !completed.element) {
                    vm.failStream(
                        messageId = assistantMessageId,
                        error = "AI 管家连接提前结束，请重试",
                        streamAccessId = streamAccessId,
                        requestGeneration = requestGeneration,
                        isSessionInitialization = initialization,
                    )
                }
            } catch (error: CancellationException) {
                // Rethrown so a cancelled job is never reported to the user as a stream failure.
                throw error
            } catch (error: Exception) {
                failure = error
            }

            if (failure != null) {
                // Falls back to a generic text when the exception carries no message.
                val errorMessage = failure?.message ?: "AI 管家请求失败"
                // A request that has already been replaced drops its error silently.
                if (!vm.isActiveStreamRequest(streamAccessId, requestGeneration)) {
                    return
                }
                vm.failStream(
                    messageId = assistantMessageId,
                    error = errorMessage,
                    throwable = failure,
                    streamAccessId = streamAccessId,
                    requestGeneration = requestGeneration,
                    isSessionInitialization = initialization,
                )
            }
        } finally {
            if (initialization) {
                // Clears the slot only if it still holds this job, so a newer job started
                // meanwhile is kept.
                if (vm.sessionInitializationJob === scope.coroutineContext[Job]) {
                    vm.sessionInitializationJob = null
                }
            } else if (vm.streamJob === scope.coroutineContext[Job]) {
                vm.streamJob = null
            }
        }
    }
}
