package com.prinodex.kmpbase.uiwidget.aiwidget.chat

/**
 * 解析器的"未提交片段"。
 *
 * - 行内未提交部分：[currentLine]；
 * - 当前未闭合的代码块：[fenceOpen] 时，[fenceLines] 是 in-progress CodeFence 的正文行，
 *   [fenceLanguage] 是其语言。
 */
internal data class MarkdownIncomplete(
    val currentLine: String = "",
    val fenceOpen: Boolean = false,
    val fenceLanguage: String = "",
    val fenceLines: List<String> = emptyList(),
)
