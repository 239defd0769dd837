/*
 * Serves scripted chat replies locally: startChat returns a ChatStream whose flow emits a list of
 * StreamEvent2 events, pausing before each one. The events come from a script stored for the
 * request's message or, if none is stored, from a built-in default reply. setScript can replace
 * scripts at any time, and the Mutex guards the shared script map between it and running flows.
 */
package com.prinodex.yooseecompose.features.calrinix.impl.data.calrinix.datasource

import ai.butler.chat.CalriNixActionData
import ai.butler.chat.ChatRequest
import ai.butler.chat.ChatStream
import ai.butler.chat.ContentBlock
import ai.butler.chat.StreamEvent2
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class CalriNixLocalDataSource(
    initialScripts: Map<String, List<StreamEvent2>> = emptyMap(),
    private var delayMillis: Long = 260L
) : CalriNixDataSource {
    /**
     * Guards scripts, because setScript and flow collection may run on different coroutines.
     */
    private val mutex = Mutex()
    /**
     * Copies each initial list so that later changes to the caller's lists do not affect the
     * stored scripts.
     */
    private val scripts = initialScripts.mapValues { it.value.toMutableList() }.toMutableMap()

    override fun startChat(request: ChatRequest): ChatStream {
        val traceId = "local-trace"
        return ChatStream(
            traceId = traceId,
            events = flow {
                // Scripts are keyed by the request message; a blank message uses the default script.
                val key = request.message.ifBlank { "__default__" }
                // Takes a snapshot under the lock, so a setScript call during emission does not
                // change the events already being sent.
                val overrides = mutex.withLock { scripts[key]?.toList() }
                val replies = overrides ?: buildReplies(request, traceId)
                replies.forEach { event ->
                    delay(delayMillis)
                    emit(event)
                }
            }
        )
    }

    /**
     * Returns true without stopping anything.
     */
    override suspend fun stopChat(
        traceId: String,
        deviceId: String,
        sessionId: String
    ): Boolean = true

    suspend fun setScript(message: String, events: List<StreamEvent2>) {
        mutex.withLock {
            // Replaces any earlier script for this exact message. Scripts for blank messages must
            // be stored under "__default__".
            scripts[message] = events.toMutableList()
        }
    }

    companion object

    /**
     * The default reply is Session, then Message, then Completed, all with the same traceId.
     */
    private fun buildReplies(request: ChatRequest, traceId: String): List<StreamEvent2> {
        val keywords = listOf(
            ContentBlock.Keyword("查看今日总结", "pill", CalriNixActionData("query", "今日总结", "local-query"), "", null, "", "")
        )
        val finalMessage = buildMessage(
            text = "我已收到你的问题，本次回复来自 AI 管家本地 fixture。",
            components = keywords
        )
        return listOf(
            StreamEvent2.Session(request.sessionId.ifBlank { "local-session" }, Long.MAX_VALUE, request.deviceId, null, traceId),
            StreamEvent2.Message(
                "我已收到你的问题，本次回复来自 AI 管家本地 fixture。",
                keywords,
                traceId,
                1,
                finalMessage
            ),
            StreamEvent2.Completed(traceId = traceId)
        )
    }

    private fun buildMessage(text: String, components: List<ContentBlock>): String {
        // Escapes backslashes first so the backslashes added by later replacements are not
        // doubled; a null value becomes "". For example, a"b becomes "a\"b".
        fun jsonString(value: String?): String = "\"" + (value ?: "")
            .replace("\\", "\\\\")
            .replace("\"", "\\\"")
            .replace("\n", "\\n")
            .replace("\r", "\\r")
            .replace("\t", "\\t") + "\""

        // online is written raw, as true, false or null. Block types not listed here become
        // {"type":"unsupported"}.
        fun componentJson(component: ContentBlock): String = when (component) {
            is ContentBlock.Text -> """{"type":"text","text":${jsonString(component.text)},"style":{"fontSize":${jsonString(component.fontSize)},"color":${jsonString(component.color)}}}"""
            is ContentBlock.Keyword -> """{"type":"keyword","text":${jsonString(component.text)},"action":{"type":${jsonString(component.action?.type)},"value":${jsonString(component.action?.value)},"eventId":${jsonString(component.action?.eventId)}},"data":{"deviceId":${jsonString(component.deviceId)},"online":${component.online ?: "null"}},"style":{"appearance":${jsonString(component.appearance)},"backgroundColor":${jsonString(component.backgroundColor)},"contentColor":${jsonString(component.contentColor)}}}"""
            is ContentBlock.Button -> """{"type":"button","text":${jsonString(component.text)},"action":{"type":${jsonString(component.action?.type)},"value":${jsonString(component.action?.value)},"eventId":${jsonString(component.action?.eventId)}},"style":{"backgroundColor":${jsonString(component.backgroundColor)},"contentColor":${jsonString(component.contentColor)}}}"""
            else -> """{"type":"unsupported"}"""
        }
        // joinToString uses its default ", " separator, giving [{...}, {...}].
        return """{"text":${jsonString(text)},"components":${components.joinToString(prefix = "[", postfix = "]") { componentJson(it) }}}"""
    }
}
