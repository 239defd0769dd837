/*
 * Holds the outcome of one markdown parse: the list of blocks plus a MarkdownIncomplete value.
 */
package com.prinodex.kmpbase.uiwidget.aiwidget.chat

internal data class MarkdownParseResult(
    val blocks: List<MarkdownBlock>,
    val incomplete: MarkdownIncomplete
)
