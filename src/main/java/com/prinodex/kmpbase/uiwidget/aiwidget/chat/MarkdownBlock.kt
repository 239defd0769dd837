/*
 * Defines the closed set of block-level nodes a markdown text is split into, each holding its text
 * already styled as AnnotatedString. Lists keep one styled string per item, tables keep header
 * cells plus rows of cells, and Divider carries no data.
 */
package com.prinodex.kmpbase.uiwidget.aiwidget.chat

import androidx.compose.ui.text.AnnotatedString

/** Markdown 块级节点。 */
internal sealed interface MarkdownBlock {
    data class Heading(val level: Int, val inline: AnnotatedString) : MarkdownBlock
    data class Paragraph(val inline: AnnotatedString) : MarkdownBlock
    data class UnorderedList(val items: List<AnnotatedString>) : MarkdownBlock
    data class OrderedList(val items: List<AnnotatedString>) : MarkdownBlock
    data class Quote(val inline: AnnotatedString) : MarkdownBlock
    data class CodeFence(val language: String, val code: AnnotatedString) : MarkdownBlock
    /** 表格：表头与数据行 */
    data class Table(
        val header: List<AnnotatedString>,
        val rows: List<List<AnnotatedString>>,
    ) : MarkdownBlock
    data object Divider : MarkdownBlock
}
