/*
 * Hands a session record unchanged to the session repository's save call. No delete call is made
 * here.
 */
package com.prinodex.yooseecompose.features.calrinix.impl.domain.calrinix.usecase

import ai.butler.chat.SessionRecord
import com.prinodex.yooseecompose.features.calrinix.impl.data.calrinix.repository.CalriNixSessionRepository

class DeleteSessionUseCase(
    private val repository: CalriNixSessionRepository,
) {
    suspend fun saveSession(record: SessionRecord) {
        repository.save(record)
    }
}
