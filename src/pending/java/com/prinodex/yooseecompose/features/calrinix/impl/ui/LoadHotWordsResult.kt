package com.prinodex.yooseecompose.features.calrinix.impl.ui

/**
 * Thin pass-through to the use case, returning its Result unchanged.
 */
internal suspend fun CalriNixVM.loadHotWordsResult(
    deviceId: String,
    startTime: Int,
    endTime: Int
): Result<List<String>> = loadHotSearchTextUseCase(deviceId, startTime, endTime)
