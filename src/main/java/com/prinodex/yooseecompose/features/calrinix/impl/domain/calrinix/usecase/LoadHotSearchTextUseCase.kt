/*
 * Fetches one page of hot-word strings from the suggestion source. Page and size go through
 * unchecked.
 */
package com.prinodex.yooseecompose.features.calrinix.impl.domain.calrinix.usecase

import com.prinodex.yooseecompose.features.calrinix.impl.data.calrinix.repository.CalriNixSuggestionSource

class LoadHotSearchTextUseCase(
    private val repository: CalriNixSuggestionSource,
) {
    suspend fun loadHotSearchText(
        deviceId: String,
        page: Int,
        pageSize: Int,
    ): Result<List<String>> {
        // A blank or whitespace-only id returns a failed Result instead of throwing, so callers
        // handle it like any fetch failure.
        if (deviceId.isBlank()) {
            return Result.failure(IllegalArgumentException("deviceId must not be blank"))
        }
        return repository.fetchHotWords(deviceId, page, pageSize)
    }
}
