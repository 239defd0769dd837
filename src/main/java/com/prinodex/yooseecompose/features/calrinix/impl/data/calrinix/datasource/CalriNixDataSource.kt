package com.prinodex.yooseecompose.features.calrinix.impl.data.calrinix.datasource

import ai.butler.chat.ChatRequest
import ai.butler.chat.ChatStream

/**
 * Implemented by a remote source and a scripted local source, chosen by CalriNixDataSourceFactory.
 */
internal interface CalriNixDataSource {
    fun streamEvents(request: ChatRequest): ChatStream
    suspend fun submitEvent(
        sessionId: String,
        eventId: String,
        inputValue: String?
    ): Boolean
}
