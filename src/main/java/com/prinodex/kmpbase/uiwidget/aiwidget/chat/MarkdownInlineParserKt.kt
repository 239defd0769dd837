/*
 * Colours for inline code spans, exposed to Java as MarkdownInlineParserKt.
 */
@file:JvmName("MarkdownInlineParserKt")

package com.prinodex.kmpbase.uiwidget.aiwidget.chat

import androidx.compose.ui.graphics.Color

val MarkdownCodeBackground = Color(0x145B6AF0)

val MarkdownCodeTextColor = Color(0xFF1B1D2A)
