/*
 * Trims the query text and returns the message repository's list of matching history sessions,
 * with no further filtering or sorting.
 */
package com.prinodex.yooseecompose.features.calrinix.impl.domain.calrinix.usecase

import ai.butler.chat.ChatHistorySession
import com.prinodex.yooseecompose.features.calrinix.impl.data.calrinix.repository.CalriNixMessageRepository

class LoadSearchHistoryUseCase(
    private val repository: CalriNixMessageRepository,
) {
    suspend fun loadSearchHistory(text: String): List<ChatHistorySession> =
        repository.loadSuggestions(text.trim())
}
