package com.prinodex.yooseecompose.features.calrinix.impl.ui

import ai.butler.chat.SessionRecord

internal suspend fun CalriNixVM.saveHotWordsFailure(state: CalriNixUiState, hotWords: List<String>) {
    // Saves the session fields from state with at most five hot words; extras are dropped.
    saveSessionUseCase(
        SessionRecord(
            accessId = state.accessId,
            sessionId = state.sessionId,
            createdAtMillis = state.sessionCreatedAtMillis,
            expireAt = state.sessionExpireAt,
            deviceId = state.deviceId,
            hotWords = hotWords.take(5)
        )
    )
}
