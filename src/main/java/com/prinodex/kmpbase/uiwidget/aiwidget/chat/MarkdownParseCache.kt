/*
 * Memoises parse results keyed by the whole markdown text, so repeated renders of the same string
 * skip compute.
 */
package com.prinodex.kmpbase.uiwidget.aiwidget.chat

/**
 * 按完整 markdown 文本缓存 parse 结果。
 */
internal object MarkdownParseCache {
    private const val MAX_ENTRIES = 64

    private val cache = LinkedHashMap<String, MarkdownParseResult>()

    fun getOrCompute(markdown: String, compute: () -> MarkdownParseResult): MarkdownParseResult {
        cache[markdown]?.let { return it }
        val result = compute()
        cache[markdown] = result
        // Insertion order makes keys.first() the oldest entry.
        if (cache.size > MAX_ENTRIES) cache.remove(cache.keys.first())
        return result
    }
}
