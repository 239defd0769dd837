/*
 * Converts markdown that arrives in growing chunks into a list of MarkdownBlock values plus an
 * incomplete tail for live display. Each update call appends only the new suffix to lineBuffer,
 * cuts out finished lines and routes each through processLine. processLine checks, in order, for
 * code fences, blank lines, table rows, headings, dividers, list or quote markers and plain
 * paragraphs. Closed blocks go into completed, while the one open structure (accumulator, table or
 * candidate table line) is shown as a fresh snapshot on every call. Callers must pass successive
 * extensions of the same text; any other input resets all state, and complete = true flushes
 * whatever is still open.
 */
package com.prinodex.kmpbase.uiwidget.aiwidget.chat

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.buildAnnotatedString

/**
 * 청크 단위 업데이트를 지원하는 행 단위 마크다운 구문 분석기입니다.
 *
 * 줄바꿈으로 끝나 완성된 각 행은 **딱 한 번** 처리됩니다.
 * 이전 입력의 접두 문자열이 유지되는 동안 확정된 블록은 다시 만들어지지 않습니다.
 *
 * - 지원 기능: 코드 펜스(```...```), 헤더(# ~ ####),
 *   구분선(--- / *** / ___), 글머리 기호 목록(-, *, +), 순서 목록(1. 2. …), 인용(>),
 *   표(| a | b |), 일반 문단(인라인 마크다운 포함).
 *
 * @property fenceLanguage 열린 코드 펜스의 언어. 펜스가 닫힐 때(```)까지 행을 수집합니다.
 * @property fenceLines 누적된 펜스 행 (여는 행과 닫는 행 미포함).
 * @property lineBuffer 아직 줄바꿈으로 끝나지 않은 마지막 부분 (다음 청크가 도착할 때까지 버퍼링한다).
 * @property consumed 지금까지 읽은 입력 길이.
 * @property consumedPrefix 이전 [update] 호출의 전체 입력. 새 입력이 이것으로 시작하지 않거나 더 짧으면 리셋한다.
 */
internal class MarkdownBlockParser {
    /**
     * An open multi-line block that keeps growing while the following lines are of the same kind;
     * at most one is held at a time, in accumulator.
     */
    sealed interface Accumulator {
        data class Paragraph(val lines: MutableList<String>) : Accumulator
        data class UnorderedList(val items: MutableList<String>) : Accumulator
        data class OrderedList(val items: MutableList<String>) : Accumulator
        data class Quote(val lines: MutableList<String>) : Accumulator
    }

    enum class AccumulatorKind {
        Unordered,
        Ordered,
        Quote
    }

    /**
     * prefixLength is how many characters of the trimmed line are dropped before the content, e.g.
     * "12. item" gives 4 and "> q" gives 2.
     */
    data class ListMarker(
        val kind: AccumulatorKind,
        val prefixLength: Int
    )

    /**
     * Blocks here are only appended and never rebuilt; only reset clears them.
     */
    private val completed = mutableListOf<MarkdownBlock>()

    private val inlineParser = MarkdownInlineParser()


    private var consumed: Int = 0
    private var consumedPrefix: String = ""

    private var lineBuffer = StringBuilder()

    private var fenceLanguage: String? = null
    private val fenceLines = mutableListOf<String>()

    /**
     * A non-null tableHeader means a confirmed table is open. possibleTableLine holds a line
     * starting with "|" until the next line shows whether it is a table header.
     */
    private var tableHeader: List<String>? = null
    private val tableRows = mutableListOf<List<String>>()
    private var possibleTableLine: String? = null
    private var accumulator: Accumulator? = null


    fun update(markdown: String, complete: Boolean = false): MarkdownParseResult {
        // For example, if the previous input was "ab\n" and the new one is "ac", the prefix no
        // longer matches; after reset consumed is 0, so the whole new input is parsed again.
        if (markdown.length < consumed || !markdown.startsWith(consumedPrefix)) {
            reset()
        }
        val addition = markdown.substring(consumed, markdown.length)
        lineBuffer.append(addition)
        consumed = markdown.length
        consumedPrefix = markdown

        // 1. 완결된 모든 행은 딱 한 번만 처리됩니다.
        while (true) {
            val newline = lineBuffer.indexOf("\n")
            if (newline < 0) break
            val line = lineBuffer.substring(0, newline)
            // The buffer is rebuilt from the text after the newline, so any text before it is
            // never seen again.
            lineBuffer = StringBuilder(lineBuffer.substring(newline + 1))
            processLine(line)
        }

        // 2. 완료 지정(complete)을 수신할 경우, 미완성된 부분 및 미처리된 구조(table, list 등)를 처리합니다.
        if (complete) {
            // 줄바꿈으로 끝나지 않은 마지막 행도 처리한다.
            if (lineBuffer.isNotEmpty()) {
                val trailing = lineBuffer.toString()
                lineBuffer.clear()
                processLine(trailing)
            }
            // 남은 표 후보 행은 문단으로 처리한다 (따라서 "a | b" 같은 데이터는 인라인 형식으로 보존됨).
            flushPossibleTableLine()

            // 잔류 표, 목록 및 문단 구조를 최종 단계에서 정리.
            flushTable()
            // After this the state is empty except completed. Repeating the same input finds an
            // empty addition and returns the same blocks without processing anything again.
            flushAccumulator()
        }

        // 3. 확정된 구조(stable blocks)와 현재 진행 중인 라이브 데이터를 반납.
        return MarkdownParseResult(
            blocks = completed.toList() + pendingBlocksSnapshot(),
            incomplete = buildIncomplete()
        )
    }

    /** 진행 중인 코드 펜스 또는 아직 완성되지 않은 마지막 행을 반환합니다. */
    private fun buildIncomplete(): MarkdownIncomplete {
        // While a fence is open, the unfinished buffered line is shown as the last code line
        // instead of as currentLine.
        fenceLanguage?.let {
            val tail = lineBuffer.toString()
            val lines = if (tail.isEmpty()) fenceLines.toList() else fenceLines + tail
            return MarkdownIncomplete(fenceOpen = true, fenceLanguage = it, fenceLines = lines)
        }
        return MarkdownIncomplete(currentLine = lineBuffer.toString())
    }

    /**
     * 아직 닫히지 않은 누적 블록, 표, 표 후보 행을 임시 블록으로 만듭니다.
     */
    private fun pendingBlocksSnapshot(): List<MarkdownBlock> {
        // Rebuilt and inline-parsed again on every call, in the order accumulator, table,
        // candidate table line.
        val snapshot = mutableListOf<MarkdownBlock>()
        accumulator?.let { snapshot.add(accumulatorToBlock(it)) }
        tableHeader?.let {
            snapshot.add(
                MarkdownBlock.Table(
                    header = it.map { c -> inlineParser.parse(c) },
                    rows = tableRows.map { r -> r.map { c -> inlineParser.parse(c) } }
                )
            )
        }
        possibleTableLine?.let { snapshot.add(MarkdownBlock.Paragraph(inlineParser.parse(it))) }
        return snapshot
    }

    private fun reset() {
        completed.clear()
        consumed = 0
        consumedPrefix = ""
        lineBuffer = StringBuilder()
        fenceLanguage = null
        fenceLines.clear()
        tableHeader = null
        tableRows.clear()
        possibleTableLine = null
        accumulator = null
    }

    private fun processLine(line: String) {
        // The trimmed form is used only to recognise syntax; fence lines, table rows and
        // paragraphs keep the raw line.
        val s = line.trim()

        // ---- code fence (hard boundary: nothing else is recognized inside) ----
        fenceLanguage?.let { language ->
            if (s == "```") {
                // Only a line that is exactly "```" after trimming closes the fence, so
                // "```kotlin" inside a fence stays as code.
                completed.add(
                    MarkdownBlock.CodeFence(
                        language = language,
                        code = parseCodeLines(fenceLines)
                    )
                )
                fenceLanguage = null
                fenceLines.clear()
            } else {
                fenceLines.add(line)
            }
            return
        }

        // ---- 빈 행 (블록 종료) ----
        if (s.isEmpty()) {
            // The candidate table line is flushed into the paragraph accumulator first, so the
            // flushAccumulator that follows emits it together with that paragraph.
            flushTable()
            flushPossibleTableLine()
            flushAccumulator()
            return
        }

        // ---- table confirmation ----
        possibleTableLine?.let { prev ->
            if (isTableSeparator(s)) {
                // The paragraph before the header is emitted first so it comes before the table.
                // For example, "| a | b |" followed by "|---|---|" gives the header [a, b].
                flushAccumulator()
                tableHeader = splitTableRow(prev)
                tableRows.clear()
                possibleTableLine = null
                return
            } else {
                // The held line is not a table header, so it becomes paragraph text, and the
                // current line continues through the checks below.
                appendParagraphLine(prev)
                possibleTableLine = null
            }
        }

        // ---- inside a table ----
        tableHeader?.let {
            // A trimmed line not starting with "|" ends the table and is then handled as an
            // ordinary line.
            if (s.startsWith("|")) {
                tableRows.add(splitTableRow(line))
                return
            }
            flushTable()
        }

        if (s.startsWith("|")) {
            // The line is held back instead of joining a paragraph, because only the next line
            // decides whether it starts a table.
            possibleTableLine = line
            return
        }

        // ---- 펜스/헤딩/구분선/목록/인용/문단 확인 ----
        if (s.startsWith("```")) {
            flushAccumulator()
            // The language is whatever follows the backticks and may be empty; "```kotlin" gives
            // "kotlin".
            fenceLanguage = s.removePrefix("```").trim()
            fenceLines.clear()
            return
        }

        // "### Title" gives 3. "#Title" and "#####x" give 0 and fall through to the later checks.
        val headingLevel = headingLevelOf(s)
        if (headingLevel > 0) {
            flushAccumulator()
            val body = s.substring(headingLevel).trimStart()
            completed.add(MarkdownBlock.Heading(headingLevel, inlineParser.parse(body)))
            return
        }

        // This is checked before list markers, so "***" becomes a divider. "- - -" is not a
        // divider, because its spaces break the check, and it becomes a list item with content "-
        // -".
        if (isDivider(s)) {
            flushAccumulator()
            completed.add(MarkdownBlock.Divider)
            return
        }

        val marker = listMarkerOf(s)
        if (marker != null) {
            // The content comes from the trimmed line, so indentation is lost and nested items end
            // up in one flat list.
            val content = s.substring(marker.prefixLength)
            appendToAccumulator(marker.kind, content)
            return
        }

        appendParagraphLine(line)
    }

    private fun appendParagraphLine(line: String) {
        val acc = accumulator
        // Consecutive paragraph lines join one block; any other open block is closed first.
        if (acc is Accumulator.Paragraph) acc.lines.add(line)
        else {
            flushAccumulator()
            accumulator = Accumulator.Paragraph(mutableListOf(line))
        }
    }

    private fun appendToAccumulator(kind: AccumulatorKind, content: String) {
        val acc = accumulator
        val matches = when (kind) {
            AccumulatorKind.Unordered -> acc is Accumulator.UnorderedList
            AccumulatorKind.Ordered -> acc is Accumulator.OrderedList
            AccumulatorKind.Quote -> acc is Accumulator.Quote
        }
        // A marker of a different kind starts a new block. For example, "- a" followed by "1. b"
        // yields two separate lists.
        if (acc != null && matches) {
            when (kind) {
                AccumulatorKind.Unordered -> (acc as Accumulator.UnorderedList).items.add(content)
                AccumulatorKind.Ordered -> (acc as Accumulator.OrderedList).items.add(content)
                AccumulatorKind.Quote -> (acc as Accumulator.Quote).lines.add(content)
            }
        } else {
            flushAccumulator()
            accumulator = when (kind) {
                AccumulatorKind.Unordered -> Accumulator.UnorderedList(mutableListOf(content))
                AccumulatorKind.Ordered -> Accumulator.OrderedList(mutableListOf(content))
                AccumulatorKind.Quote -> Accumulator.Quote(mutableListOf(content))
            }
        }
    }

    private fun flushAccumulator() {
        val acc = accumulator ?: return
        accumulator = null
        completed.add(accumulatorToBlock(acc))
    }

    private fun flushPossibleTableLine() {
        val line = possibleTableLine ?: return
        possibleTableLine = null
        appendParagraphLine(line)
    }

    private fun flushTable() {
        val header = tableHeader ?: return
        // The rows are copied before tableRows is cleared, because the new block must not see the
        // emptied list.
        val rows = tableRows.toList()
        tableHeader = null
        tableRows.clear()
        completed.add(
            MarkdownBlock.Table(
                header = header.map { inlineParser.parse(it) },
                rows = rows.map { row -> row.map { inlineParser.parse(it) } }
            )
        )
    }

    /**
     * Paragraph and quote lines are joined with newlines so line breaks survive, while each list
     * item is parsed on its own.
     */
    private fun accumulatorToBlock(acc: Accumulator): MarkdownBlock = when (acc) {
        is Accumulator.Paragraph -> MarkdownBlock.Paragraph(parseJoinedLines(acc.lines))
        is Accumulator.UnorderedList -> MarkdownBlock.UnorderedList(acc.items.map { inlineParser.parse(it) })
        is Accumulator.OrderedList -> MarkdownBlock.OrderedList(acc.items.map { inlineParser.parse(it) })
        is Accumulator.Quote -> MarkdownBlock.Quote(parseJoinedLines(acc.lines))
    }

    private fun parseJoinedLines(lines: List<String>): AnnotatedString {
        return buildAnnotatedString {
            lines.forEachIndexed { i, line ->
                if (i > 0) append("\n")
                append(inlineParser.parse(line))
            }
        }
    }

    /**
     * Code text is not inline-parsed, so markdown characters stay literal.
     */
    private fun parseCodeLines(lines: List<String>): AnnotatedString {
        return buildAnnotatedString {
            lines.forEachIndexed { i, line ->
                if (i > 0) append("\n")
                append(line) // Raw code, no inline parsing
            }
        }
    }

    private fun splitTableRow(line: String): List<String> {
        // Outer pipes are stripped before splitting: "| a || b |" gives ["a", "", "b"].
        return line.trim().trim('|').split("|").map { it.trim() }
    }

    private fun headingLevelOf(s: String): Int {
        var level = 0
        // The count stops at 4, and a heading also needs whitespace right after the hashes.
        while (level < s.length && level < 4 && s[level] == '#') level++
        return if (level > 0 && level < s.length && s[level].isWhitespace()) level else 0
    }

    private fun isDivider(s: String): Boolean {
        if (s.length < 3) return false
        val c = s[0]
        if (c != '-' && c != '*' && c != '_') return false
        // Requires at least three characters, all identical to the first; "-- -" fails because of
        // the space.
        return (0 until s.length).all { s[it] == c }
    }

    private fun isTableSeparator(s: String): Boolean {
        // "|:---|---:|" passes with cells [":---", "---:"], but "| a |" fails because its cell has
        // no dashes.
        if (!s.contains('|')) return false
        val cells = s.split("|").map { it.trim() }.filter { it.isNotEmpty() }
        return cells.isNotEmpty() && cells.all { c ->
            c.all { it == '-' || it == ':' } && c.contains('-')
        }
    }

    private fun listMarkerOf(s: String): ListMarker? {
        // 기호형 글머리 기호: - / * / + (뒤에 공백 필수)
        if (s.length >= 2 && (s[0] == '-' || s[0] == '*' || s[0] == '+') && s[1].isWhitespace()) {
            return ListMarker(AccumulatorKind.Unordered, 2)
        }

        // 인용문
        if (s[0] == '>') {
            // The space after ">" is optional: ">q" strips 1 character and "> q" strips 2. The
            // line is never empty here, because blank lines return earlier.
            return if (s.length >= 2 && s[1].isWhitespace()) {
                ListMarker(AccumulatorKind.Quote, 2)
            } else {
                ListMarker(AccumulatorKind.Quote, 1)
            }
        }

        // 순서형 번호: 1. / 2. ...
        var i = 0
        // For "12. x", i stops at 2, the dot and space follow, and the prefix length is 4. A lone
        // "1." has nothing after the dot, so it stays a paragraph.
        while (i < s.length && s[i].isDigit()) i++
        if (i > 0 && i < s.length && s[i] == '.' && i + 1 < s.length && s[i + 1].isWhitespace()) {
            return ListMarker(AccumulatorKind.Ordered, i + 2)
        }

        return null
    }
}
