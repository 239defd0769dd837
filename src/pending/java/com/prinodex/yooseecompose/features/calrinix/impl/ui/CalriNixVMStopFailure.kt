/*
 * Wraps one stop-chat call behind operator invoke, so callers run the instance like a suspend
 * function.
 */
package com.prinodex.yooseecompose.features.calrinix.impl.ui

import com.prinodex.yooseecompose.features.calrinix.impl.domain.calrinix.usecase.StopCalriNixUseCase

/** 调用 stop-chat。 */
internal class CalriNixVMStopFailure(
    private val vm: CalriNixVM,
    private val state: CalriNixUiState,
) {
    /**
     * Passes the ids from the constructor's state object and returns the use case's Boolean
     * unchanged.
     */
    suspend operator fun invoke(): Boolean {
        return vm.stopChatUseCase.stopCalriNix(
            sessionId = state.sessionId,
            traceId = state.currentTraceId,
            deviceId = state.deviceId,
        )
    }
}
