/*
 * Decides whether an SSE data value is a complete payload, which the parser uses to split events.
 */
package com.prinodex.yooseecompose.features.calrinix.impl.data.calrinix.datasource

internal fun isTerminalData(data: String): Boolean = isDoneOrJsonData(data)

// data 为 `[DONE]` / `"[DONE]"` 或完整的 JSON 对象、数组时返回 true。
private fun isDoneOrJsonData(data: String): Boolean {
    val trimmed = data.trim()
    // Only the outer brackets are checked, so "{x" is false and "{not json}" is true.
    return trimmed == "[DONE]" ||
        trimmed == "\"[DONE]\"" ||
        (trimmed.startsWith("{") && trimmed.endsWith("}")) ||
        (trimmed.startsWith("[") && trimmed.endsWith("]"))
}
