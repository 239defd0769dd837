/*
 * Implements CalriNixApi around injected providers for application parameters, the session,
 * logging, time, protocol and response parsing, nonces and trace ids. Each provider is stored
 * under a private name at construction. The private helpers turn the chat and stop requests into
 * request-body maps. startCalriNixChat reads the parameters and the clock, then derives a trace id
 * from that timestamp. The companion holds the endpoint paths, header names and media types for
 * the streaming chat and stop calls.
 */
package com.prinodex.kmpsaas.accountmgr.core.impl.group

import com.prinodex.kmpsaas.accountmgr.api.ApiResult
import com.prinodex.kmpsaas.accountmgr.api.SessionProvider
import com.prinodex.kmpsaas.accountmgr.api.group.CalriNixApi
import com.prinodex.kmpsaas.accountmgr.model.CommonParams
import com.prinodex.kmpsaas.accountmgr.model.calrinix.CalriNixChatRequest
import com.prinodex.kmpsaas.accountmgr.model.calrinix.CalriNixChatStream
import com.prinodex.kmpsaas.accountmgr.model.calrinix.CalriNixStopRequest
import com.prinodex.kmpsaas.accountmgr.platform.logger.Logger
import com.prinodex.kmpsaas.accountmgr.platform.time.SystemTimeProvider
import com.prinodex.kmpsaas.accountmgr.platform.time.TimeProvider
import com.prinodex.kmpsaas.accountmgr.util.getTimezone
import com.prinodex.kmpsaas.accountmgr.util.parser.JsonParser
import com.prinodex.kmpsaas.accountmgr.util.parser.Parser

/**
 * With the defaults, the trace id is "ai-<millis>-<digits>", for example "ai-1234-987";
 * positiveRandomString strips the minus sign, so the random part is digits only.
 */
internal class CalriNixApiImpl(
    @Suppress("UNUSED_PARAMETER") private val serviceBaseUrlProvider: () -> String,
    private val applicationParamsProvider: () -> CommonParams,
    sessionProvider: SessionProvider,
    logger: Logger,
    timeProvider: TimeProvider = SystemTimeProvider,
    protocolParser: CalriNixProtocolParser = CalriNixProtocolParser(),
    responseParser: Parser = JsonParser(),
    nonceProvider: () -> String = { positiveRandomString() },
    traceIdProvider: (Long) -> String = { "ai-$it-${positiveRandomString()}" },
) : CalriNixApi {

    private val accountSessionProvider: SessionProvider = sessionProvider
    private val accountLogger: Logger = logger
    private val clock: TimeProvider = timeProvider
    private val parser: CalriNixProtocolParser = protocolParser
    private val apiResponseParser: Parser = responseParser
    // Called as a function, so each call can give a fresh value.
    private val createNonce: () -> String = nonceProvider
    // Takes the millisecond timestamp that the caller has read from the clock.
    private val createTraceId: (Long) -> String = traceIdProvider

    private companion object {
        /**
         * The standard media type for server-sent events.
         */
        const val ACCEPT_SSE = "text/event-stream"
        const val CHAT_PATH = "/openapi/ai-butler/chat/stream"
        const val CONTENT_TYPE_JSON = "application/json"
        const val HEADER_ACCEPT = "Accept"
        const val HEADER_AUTHORIZATION = "Authorization"
        const val HEADER_CONTENT_TYPE = "Content-Type"
        const val HEADER_NONCE = "X-Nonce"
        const val HEADER_TIMESTAMP = "X-Timestamp"
        const val HEADER_TRACE_ID = "X-Trace-Id"
        const val MILLIS_PER_SECOND = 1000L
        const val STOP_PATH = "/openapi/ai-butler/chat/stop"
        const val TAG = "CalriNixSse"
    }

    // Blank message and device id are left out of the request body
    private fun buildChatBody(request: CalriNixChatRequest): Map<String, Any?> = buildMap {
        // sessionId, source and timezone are always written, even when blank. Example: a message
        // of "  " and a deviceId of "" give a body with only sessionId, source and timezone.
        put("sessionId", request.sessionId)
        if (request.message.isNotBlank()) {
            put("message", request.message)
        }
        if (request.deviceId.isNotBlank()) {
            put("deviceId", request.deviceId)
        }
        put("source", request.source)
        // The timezone is read each time a body is built, not once per instance.
        put("timezone", getTimezone())
    }

    // The stop body carries only sessionId and, when it is not blank, deviceId.
    private fun buildStopBody(request: CalriNixStopRequest): Map<String, Any?> = buildMap {
        put("sessionId", request.sessionId)
        if (request.deviceId.isNotBlank()) {
            put("deviceId", request.deviceId)
        }
    }

    // Returns a CalriNixChatStream directly rather than suspending, unlike stopCalriNixChat.
    override fun startCalriNixChat(request: CalriNixChatRequest): CalriNixChatStream {
        val params = applicationParamsProvider()
        val currentTimeMillis = clock.currentTimeMillis()
        // The trace id reuses the same clock reading, so it embeds the request's millisecond time.
        val traceId = createTraceId(currentTimeMillis)
        TODO("CalriNixApiImpl.startCalriNixChat API待实现")
    }

    // Suspends and returns an ApiResult, so callers await a single result here instead of a
    // stream.
    override suspend fun stopCalriNixChat(request: CalriNixStopRequest): ApiResult {
        TODO("CalriNixApiImpl.stopCalriNixChat API待实现")
    }
}
