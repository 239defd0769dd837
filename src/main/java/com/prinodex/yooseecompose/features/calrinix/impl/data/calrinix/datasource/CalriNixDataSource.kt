package com.prinodex.yooseecompose.features.calrinix.impl.data.calrinix.datasource

import ai.butler.chat.ChatRequest
import ai.butler.chat.ChatStream

/**
 * Implemented by a remote source and a scripted local source, chosen by CalriNixDataSourceFactory.
 */
interface CalriNixDataSource {
    fun startChat(request: ChatRequest): ChatStream
    suspend fun stopChat(
        traceId: String,
        deviceId: String,
        sessionId: String
    ): Boolean
}
