/*
 * Turns SSE lines into events one line at a time, keeping the partly built event between calls.
 * Callers push each line to parseLine, take any event it returns, and call flushPending at stream
 * end so that a last event without a trailing blank line is kept.
 */
package com.prinodex.yooseecompose.features.calrinix.impl.data.calrinix.datasource

/**
 * SSE 的最小流式解析器。
 *
 * 设计要点：
 * - 输入按行推入（已剥离换行），空行触发事件 dispatch；以 ":" 起始的 line 为注释不产事件。
 * - 字段：`event:` / `data:` / `id:` / `retry:`；data 多行用 "\n" 拼接。
 */
internal class SseParser {

    private var eventType: String? = null
    /**
     * Not cleared on dispatch, so a later event without an id line repeats the last id.
     */
    private var lastEventId: String? = null
    private var retryMillis: Long? = null
    private val dataLines: MutableList<String> = mutableListOf()
    /**
     * Set by any non-comment line, even an unknown field, so such lines still yield an event with
     * empty data.
     */
    private var hasPendingEvent: Boolean = false

    fun parseLine(line: String): SseEvent? {
        // 去掉 trailing `\r`：兼容 CRLF 终止的响应体。
        val trimmed = line.trimEnd('\r')
        if (trimmed.isEmpty()) return dispatchEvent()
        if (trimmed.startsWith(":")) return null

        val colonIndex = trimmed.indexOf(':')
        val field = if (colonIndex >= 0) trimmed.substring(0, colonIndex) else trimmed
        val rawValue = if (colonIndex >= 0) trimmed.substring(colonIndex + 1) else ""
        // Only one leading space is dropped: "data:  x" gives " x".
        val value = if (rawValue.startsWith(" ")) rawValue.drop(1) else rawValue

        // 上一行 data 与本行 data 都是完整负载（`[DONE]` / `"[DONE]"` / JSON 对象或数组）时，
        // 先把已累计的事件 dispatch 出去，本行 data 作为下一条事件的开始继续累计。
        val isDoneBoundary = field == "data" && isDoneBoundary(rawValue = value)
        // Dispatch runs before this line is stored, so "data: {...}" followed by "data: [DONE]"
        // returns the first event and starts a new one holding [DONE].
        val flushed = if (isDoneBoundary) dispatchEvent() else null

        hasPendingEvent = true
        when (field) {
            "id" -> lastEventId = value
            "event" -> eventType = value
            "data" -> dataLines += value
            "retry" -> retryMillis = value.toLongOrNull()
            else -> Unit
        }
        return flushed
    }

    private fun isDoneBoundary(rawValue: String): Boolean {
        val previous = dataLines.lastOrNull() ?: return false
        return isTerminalData(previous) && isTerminalData(rawValue)
    }

    /**
     * 强制 flush 当前累计的 SSE 事件（无论是否在空行分隔）。
     */
    fun flushPending(): SseEvent? = dispatchEvent()

    private fun dispatchEvent(): SseEvent? {
        if (!hasPendingEvent) return null
        val event = SseEvent(
            id = lastEventId,
            event = eventType,
            data = dataLines.joinToString(separator = "\n"),
            retry = retryMillis,
        )
        eventType = null
        retryMillis = null
        dataLines.clear()
        hasPendingEvent = false
        return event
    }
}
