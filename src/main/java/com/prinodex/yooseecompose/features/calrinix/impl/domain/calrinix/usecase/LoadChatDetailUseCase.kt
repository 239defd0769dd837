/*
 * Loads one session record from the session repository using the trimmed text as the key. A null
 * result passes straight through to the caller.
 */
package com.prinodex.yooseecompose.features.calrinix.impl.domain.calrinix.usecase

import ai.butler.chat.SessionRecord
import com.prinodex.yooseecompose.features.calrinix.impl.data.calrinix.repository.CalriNixSessionRepository

class LoadChatDetailUseCase(
    private val repository: CalriNixSessionRepository,
) {
    suspend fun loadChatDetail(text: String): SessionRecord? = repository.load(text.trim())
}
