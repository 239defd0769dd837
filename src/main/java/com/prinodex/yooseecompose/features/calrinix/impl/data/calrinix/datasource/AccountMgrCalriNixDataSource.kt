/*
 * Opens a CalriNix chat for a request and turns the server's line stream into data events.
 * startChat stamps the call with a fresh trace id and the device's UTC offset, then parses each
 * line as SSE and then as the CalriNix protocol. Lines or events that yield nothing are dropped.
 * stopChat reports only whether the session query succeeded.
 */
package com.prinodex.yooseecompose.features.calrinix.impl.data.calrinix.datasource

import ai.butler.chat.ChatRequest
import ai.butler.chat.ChatStream
import com.raltara.kmp.accountMgr2.entities.ApiResult2
import com.prinodex.kmpsaas.accountmgr.AccountMgr
import com.prinodex.kmpsaas.accountmgr.core.impl.group.CalriNixProtocolParser
import kotlin.random.Random
import kotlin.time.Clock
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.datetime.TimeZone
import kotlinx.datetime.offsetAt

class AccountMgrCalriNixDataSource(
    private val accountMgr: AccountMgr,
) : CalriNixDataSource {
    override fun startChat(request: ChatRequest): ChatStream {
        val api = accountMgr.calriNixHttpService
        val tz = TimeZone.currentSystemDefault()
        // The offset is in seconds at this instant, so UTC+8 gives 28800; it is sent as the
        // timezone.
        val utcOffset = tz.offsetAt(Clock.System.now()).totalSeconds
        val nowMs = Clock.System.now().toEpochMilliseconds()
        // The minus sign is stripped from the random part, so nowMs 1000 with random -42 gives
        // "ai-1000-42".
        val traceId = "ai-${nowMs}-${Random.nextLong().toString().replace("-", "")}"

        val lines = api.calriNixChatStream(
            traceId = traceId,
            sessionId = request.sessionId,
            message = request.message,
            deviceId = request.deviceId,
            source = request.source,
            timezone = utcOffset,
        )
        // One parser of each kind is shared by every line of this chat stream.
        val sseParser = SseParser()
        val protocolParser = CalriNixProtocolParser()

        // The chain only runs when the returned stream is collected, and lines with no complete
        // SSE event are skipped.
        val events = lines
            .mapNotNull { line -> sseParser.parseLine(line) }
            .map { event -> AccountSseEvent(id = event.id, event = event.event, data = event.data, retry = event.retry) }
            .map { sseEvent -> protocolParser.parse(sseEvent.data) }
            .mapNotNull { event -> event.toDataEvent() }

        return ChatStream(traceId = traceId, events = events)
    }

    /**
     * Returns true only for an ApiResult2.Success; any other result gives false.
     */
    override suspend fun stopChat(traceId: String, deviceId: String, sessionId: String): Boolean {
        val api = accountMgr.calriNixHttpService
        val result = api.queryDeviceSession(deviceId = deviceId, sessionId = sessionId, traceId = traceId)
        return result is ApiResult2.Success<*>
    }
}
