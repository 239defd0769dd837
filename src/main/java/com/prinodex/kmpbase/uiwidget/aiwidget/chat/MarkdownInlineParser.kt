/*
 * Turns one line of markdown into an AnnotatedString by scanning it left to right with a single
 * index. At each position the first matching rule wins, in the order escape, code span, bold
 * italic, bold, emphasis, strikethrough, then link; any other character is copied as is. The inner
 * text of a matched span is appended as plain text under one style, so markers nested inside it
 * are not parsed. The styles are constants shared through the companion object.
 */
package com.prinodex.kmpbase.uiwidget.aiwidget.chat

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration

/**
 * 行内解析器：把 markdown 行内 token 转为 [AnnotatedString]。
 *
 * 支持：code span、strong、strong + emphasis、emphasis、strikethrough、escape、inline link。
 * 未闭合的 token 把行尾剩余部分按该样式渲染。
 */
internal class MarkdownInlineParser {

    fun parse(line: String): AnnotatedString {
        val b = AnnotatedString.Builder()
        var i = 0
        // Each branch either moves i past what it consumed and continues, or sets i to line.length
        // to stop after an unclosed marker.
        while (i < line.length) {
            val c = line[i]

            // 反斜杠转义：原样输出下一个字符
            if (c == '\\' && i + 1 < line.length) {
                b.append(line[i + 1])
                i += 2
                continue
            }

            // code span ` ... `
            if (c == '`') {
                // This is checked before the star and tilde rules, so markers inside backticks
                // stay literal. The search starts at i + 1, so any found index is above 0, and end
                // > 0 only means a closing backtick exists.
                val end = line.indexOf('`', i + 1)
                if (end > 0) {
                    b.pushStyle(codeSpanStyle)
                    b.append(line.substring(i + 1, end))
                    b.pop()
                    i = end + 1
                    continue
                } else {
                    // With no closing backtick, the rest of the line is styled as code and the
                    // loop ends.
                    b.pushStyle(codeSpanStyle)
                    b.append(line.substring(i + 1))
                    b.pop()
                    i = line.length
                    continue
                }
            }

            // strong + italic ***
            if (line.startsWith("***", i)) {
                // Three stars are tested before two and one, so the longest marker wins; for
                // example, "***a***" gives a bold italic "a" and moves i to 7.
                val end = line.indexOf("***", i + 3)
                if (end > 0) {
                    b.pushStyle(strongItalicSpanStyle)
                    b.append(line.substring(i + 3, end))
                    b.pop()
                    i = end + 3
                    continue
                } else {
                    b.pushStyle(strongItalicSpanStyle)
                    b.append(line.substring(i + 3))
                    b.pop()
                    i = line.length
                    continue
                }
            }

            // strong **
            if (line.startsWith("**", i)) {
                // For "a **b** c", i = 2 finds end = 5, appends "b" in bold and resumes at i = 7.
                val end = line.indexOf("**", i + 2)
                if (end > 0) {
                    b.pushStyle(strongSpanStyle)
                    b.append(line.substring(i + 2, end))
                    b.pop()
                    i = end + 2
                    continue
                } else {
                    b.pushStyle(strongSpanStyle)
                    b.append(line.substring(i + 2))
                    b.pop()
                    i = line.length
                    continue
                }
            }

            // emphasis *  / _
            if (c == '*' || c == '_') {
                // The closing marker must be the same character as the opening one, so "*a_" does
                // not close and styles "a_" in italic up to the line end.
                val end = line.indexOf(c, i + 1)
                if (end > 0) {
                    b.pushStyle(italicSpanStyle)
                    b.append(line.substring(i + 1, end))
                    b.pop()
                    i = end + 1
                    continue
                } else {
                    b.pushStyle(italicSpanStyle)
                    b.append(line.substring(i + 1))
                    b.pop()
                    i = line.length
                    continue
                }
            }

            // strikethrough ~~ ~~
            if (line.startsWith("~~", i)) {
                // A single tilde is not a marker, so it reaches the fallback and is copied.
                val end = line.indexOf("~~", i + 2)
                if (end > 0) {
                    b.pushStyle(strikeSpanStyle)
                    b.append(line.substring(i + 2, end))
                    b.pop()
                    i = end + 2
                    continue
                } else {
                    b.pushStyle(strikeSpanStyle)
                    b.append(line.substring(i + 2))
                    b.pop()
                    i = line.length
                    continue
                }
            }

            // inline link [text](url)
            if (c == '[') {
                val textEnd = line.indexOf(']', i + 1)
                // An opening bracket counts as a link only when its closing bracket is directly
                // followed by "("; otherwise it falls through and is copied as a plain character.
                if (textEnd > 0 && textEnd + 1 < line.length && line[textEnd + 1] == '(') {
                    val urlEnd = line.indexOf(')', textEnd + 2)
                    if (urlEnd > 0) {
                        // The link text is appended without a style; for example, "[docs](u) x"
                        // yields "docs x".
                        b.append(line.substring(i + 1, textEnd))
                        // 不渲染 URL
                        i = urlEnd + 1
                        continue
                    } else {
                        // URL 未闭合：只输出链接文本，丢弃行尾
                        b.append(line.substring(i + 1, textEnd))
                        i = line.length
                        continue
                    }
                }
            }

            b.append(c)
            i++
        }
        return b.toAnnotatedString()
    }

    companion object {
        /**
         * These styles are shared by every parser instance, and the code span colours come from
         * MarkdownCodeTextColor and MarkdownCodeBackground.
         */
        private val codeSpanStyle = SpanStyle(color = MarkdownCodeTextColor, background = MarkdownCodeBackground)
        private val strongSpanStyle = SpanStyle(fontWeight = FontWeight.Bold)
        private val strongItalicSpanStyle = SpanStyle(fontWeight = FontWeight.Bold, fontStyle = FontStyle.Italic)
        private val italicSpanStyle = SpanStyle(fontStyle = FontStyle.Italic)
        private val strikeSpanStyle = SpanStyle(textDecoration = TextDecoration.LineThrough)
    }
}
