/*
 * Trims the given text and passes it to the session repository's clear call, so surrounding
 * whitespace never reaches the repository.
 */
package com.prinodex.yooseecompose.features.calrinix.impl.domain.calrinix.usecase

import com.prinodex.yooseecompose.features.calrinix.impl.data.calrinix.repository.CalriNixSessionRepository

class ClearSearchHistoryUseCase(
    private val repository: CalriNixSessionRepository,
) {
    suspend fun clear(text: String) {
        repository.clear(text.trim())
    }
}
