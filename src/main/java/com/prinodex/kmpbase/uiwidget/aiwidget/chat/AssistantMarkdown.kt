/*
 * Renders assistant chat markdown in Compose. AssistantMarkdown gets a parse result of finished
 * blocks plus an unfinished tail, either from a reused parser while streaming or from
 * MarkdownParseCache once the text is final. It draws each block through MarkdownBlockView, with
 * gaps chosen by spacingBetweenBlocks from each pair of neighbours. It then draws the tail as
 * either an open code fence or a single inline line. The block views share style helpers built on
 * MaterialTheme body1, and the heading and table header styles start from getMarkdownBodyStyle.
 */
package com.prinodex.kmpbase.uiwidget.aiwidget.chat

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun AssistantMarkdown(markdown: String, streaming: Boolean = false) {
    val parser = remember { MarkdownBlockParser() }
    // The parser instance survives recomposition, so each streamed chunk is fed to the same parser
    // with complete = false. Finished text is looked up in MarkdownParseCache by its full string
    // before a complete = true parse.
    val parseResult = remember(markdown, streaming) {
        // The key includes streaming as well as markdown, so when streaming turns false with
        // unchanged text, the block runs again and produces the complete parse or a cache hit.
        if (streaming) parser.update(markdown, complete = false) else MarkdownParseCache.getOrCompute(markdown) {
            parser.update(
                markdown,
                complete = true,
            )
        }
    }
    // incomplete describes what has not yet become a block: whether a fence is open, its lines and
    // language, and the partially typed current line.
    val incomplete = parseResult.incomplete
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        parseResult.blocks.forEachIndexed { index, block ->
            MarkdownBlockView(block)
            // Spacers go only between blocks, never after the last one; each gap depends on the
            // block and the one after it.
            if (index < parseResult.blocks.lastIndex) {
                Spacer(Modifier.height(spacingBetweenBlocks(block, parseResult.blocks[index + 1])))
            }
        }

        // The 4.dp gap appears only when blocks exist above and there is some tail to show; with
        // no blocks, the tail starts at the top of the column.
        if (parseResult.blocks.isNotEmpty() && (incomplete.fenceOpen || incomplete.currentLine.isNotEmpty())) {
            Spacer(Modifier.height(4.dp))
        }
        // An open fence takes precedence, so currentLine is not drawn while incomplete.fenceOpen
        // is true.
        if (incomplete.fenceOpen) {
            MarkdownIncompleteFence(
                lines = incomplete.fenceLines,
                language = incomplete.fenceLanguage,
            )
        } else if (incomplete.currentLine.isNotEmpty()) {
            // These remembers sit inside the else branch, so the inline parser is kept only while
            // this branch stays active, and the line is re-parsed only when currentLine changes.
            val inlineParser = remember { MarkdownInlineParser() }
            val inline = remember(incomplete.currentLine) { inlineParser.parse(incomplete.currentLine) }
            Text(text = inline, style = getMarkdownBodyStyle())
        }
    }
}

@Composable
private fun MarkdownBlockView(block: MarkdownBlock) {
    // The when must cover every MarkdownBlock case shown here; Divider is matched by equality
    // rather than with is.
    when (block) {
        is MarkdownBlock.Heading -> {
            Text(text = block.inline, style = markdownHeadingStyle(block.level))
        }

        is MarkdownBlock.Paragraph -> {
            Text(text = block.inline, style = getMarkdownBodyStyle())
        }

        is MarkdownBlock.CodeFence -> {
            MarkdownCodeFenceView(code = block.code)
        }

        is MarkdownBlock.UnorderedList -> {
            MarkdownListView(items = block.items, ordered = false)
        }

        is MarkdownBlock.OrderedList -> {
            MarkdownListView(items = block.items, ordered = true)
        }

        is MarkdownBlock.Quote -> {
            MarkdownQuoteView(text = block.inline)
        }

        // The divider is a 0.5.dp line in the fixed MarkdownDividerColor, while quotes and table
        // rows use the theme-based markdownDividerColor.
        MarkdownBlock.Divider -> {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(0.5.dp)
                    .background(MarkdownDividerColor),
            )
        }

        is MarkdownBlock.Table -> {
            MarkdownTableView(block)
        }
    }
}

/**
 * code arrives as an AnnotatedString, so any styling inside it comes from the parser; this view
 * only adds the rounded background and padding.
 */
@Composable
private fun MarkdownCodeFenceView(code: AnnotatedString) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(8.dp))
            .background(MarkdownCodeBackground)
            .padding(12.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        Text(
            text = code,
            style = getMarkdownCodeStyle(),
        )
    }
}

@Composable
private fun MarkdownIncompleteFence(lines: List<String>, language: String) {
    // Each raw fence line goes through MarkdownInlineParser before the lines are joined with
    // newlines, unlike a closed fence, whose code is shown as given.
    val inlineParser = remember { MarkdownInlineParser() }
    // The result is rebuilt only when the lines list changes by equality, so an unchanged list
    // reuses the previous text.
    val line = remember(lines) {
        androidx.compose.ui.text.buildAnnotatedString {
            lines.forEachIndexed { index, entry ->
                if (index > 0) append("\n")
                append(inlineParser.parse(entry))
            }
        }
    }

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(8.dp))
            .background(MarkdownCodeBackground)
            .padding(12.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        Text(
            text = line,
            style = getMarkdownCodeStyle(),
        )
    }
}

/**
 * This public entry is for callers that need inline markdown only, with their own style and
 * modifier and no block layout.
 */
@Composable
fun MarkdownInlineText(markdown: String, style: TextStyle, modifier: Modifier = Modifier) {
    val parser = remember { MarkdownInlineParser() }
    val inline = remember(markdown) { parser.parse(markdown) }
    Text(text = inline, modifier = modifier, style = style)
}

@Composable
private fun MarkdownListView(items: List<AnnotatedString>, ordered: Boolean) {
    Column(
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        items.forEachIndexed { index, item ->
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // Ordered markers come from the item's position and start at 1, so the third item
                // always shows "3.", because the items carry no start number.
                val marker = if (ordered) "${index + 1}." else "•"
                Text(
                    text = marker,
                    modifier = Modifier.padding(end = 8.dp),
                    style = getMarkdownBodyStyle(),
                )
                Text(text = item, style = getMarkdownBodyStyle())
            }
        }
    }
}

@Composable
private fun MarkdownQuoteView(text: AnnotatedString) {
    // IntrinsicSize.Min gives the row a definite height, so the bar's fillMaxHeight stretches to
    // the height of the quote text.
    Row(
        modifier = Modifier.height(IntrinsicSize.Min),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        Box(
            modifier = Modifier
                .width(3.dp)
                .fillMaxHeight()
                .background(markdownDividerColor()),
        )
        Spacer(Modifier.width(8.dp))
        Text(text = text, style = getMarkdownBodyStyle())
    }
}

@Composable
private fun MarkdownTableView(table: MarkdownBlock.Table) {
    // The column count is the widest of the header and any row. For example, a 2-cell header with
    // rows of 3 and 1 cells gives 3 columns, and short rows are padded with empty cells. An empty
    // header with no rows draws nothing.
    val columnCount = maxOf(table.header.size, table.rows.maxOfOrNull { it.size } ?: 0)
    if (columnCount == 0) return

    // The header becomes row 0, which is how rowIndex == 0 selects the header style below.
    val rows = listOf(table.header) + table.rows
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(8.dp))
            .background(MarkdownTableBackground),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        rows.forEachIndexed { rowIndex, row ->
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // Every cell takes weight(1f), so the columns split the width equally whatever
                // their content.
                repeat(columnCount) { column ->
                    val cell = row.getOrElse(column) { AnnotatedString("") }
                    Text(
                        text = cell,
                        modifier = Modifier
                            .weight(1f)
                            .padding(horizontal = 8.dp, vertical = 6.dp),
                        style = if (rowIndex == 0) {
                            getMarkdownTableHeaderStyle()
                        } else {
                            getMarkdownBodyStyle()
                        },
                    )
                }
            }
            // Separators are drawn only between rows, never below the last one.
            if (rowIndex < rows.lastIndex) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(1.dp)
                        .background(markdownDividerColor()),
                )
            }
        }
    }
}

private val MarkdownTableBackground = Color(0xFF1B1D2A).copy(alpha = 0.02f)
private val MarkdownDividerColor = Color(0x0D000000)

@Composable
private fun getMarkdownBodyStyle(): TextStyle {
    val style =  MaterialTheme.typography.body1.copy(
        color = Color(0xE6000000),
        fontSize = 15.sp,
        fontWeight = FontWeight.Normal,
        letterSpacing = 0.sp,
        textAlign = TextAlign.Start,
        lineHeight = 20.sp,
    )
    return style
}

@Composable
private fun getMarkdownCodeStyle(): TextStyle {
    // The code style starts from body1 directly, so it keeps body1's weight and takes its color
    // from MarkdownCodeTextColor.
    val style =  MaterialTheme.typography.body1.copy(
        color = MarkdownCodeTextColor,
        fontSize = 14.sp,
        letterSpacing = 0.sp,
        lineHeight = 20.sp,
    )
    return style
}

@Composable
private fun getMarkdownTableHeaderStyle(): TextStyle {
    val style =  getMarkdownBodyStyle().copy(fontWeight = FontWeight.SemiBold)
    return style
}

/**
 * The order of checks matters. A Divider on either side wins with 16.dp, even next to a Paragraph.
 * Heading to Paragraph gives 12, Paragraph to Paragraph gives 8, Paragraph to UnorderedList gives
 * 8 through isMarkdownTextBlock, Table to Paragraph gives 12, and Heading to UnorderedList or
 * CodeFence to Paragraph falls through to 4.
 */
private fun spacingBetweenBlocks(
    current: MarkdownBlock,
    next: MarkdownBlock,
): Dp = when {
    current is MarkdownBlock.Divider || next is MarkdownBlock.Divider -> 16.dp
    isHeadingOrParagraph(current) && isHeadingOrParagraph(next) -> when {
        current is MarkdownBlock.Heading || next is MarkdownBlock.Heading -> 12.dp
        else -> 8.dp
    }
    current is MarkdownBlock.Table && next is MarkdownBlock.Paragraph -> 12.dp
    current is MarkdownBlock.Paragraph && next is MarkdownBlock.Table -> 12.dp
    isMarkdownTextBlock(current) && isMarkdownTextBlock(next) -> 8.dp
    else -> 4.dp
}

private fun isHeadingOrParagraph(block: MarkdownBlock): Boolean =
    block is MarkdownBlock.Heading || block is MarkdownBlock.Paragraph

private fun isMarkdownTextBlock(block: MarkdownBlock): Boolean =
    block is MarkdownBlock.Paragraph || block is MarkdownBlock.UnorderedList || block is MarkdownBlock.OrderedList

/**
 * This color follows the theme's onSurface, unlike the fixed MarkdownDividerColor used for Divider
 * blocks.
 */
@Composable
private fun markdownDividerColor() = MaterialTheme.colors.onSurface.copy(alpha = 0.12f)

@Composable
private fun markdownHeadingStyle(level: Int): TextStyle = when (level) {
    1 -> getMarkdownBodyStyle().copy(
        fontSize = 20.sp,
        fontWeight = FontWeight.SemiBold,
        lineHeight = 24.sp,
    )
    2 -> getMarkdownBodyStyle().copy(
        fontSize = 18.sp,
        fontWeight = FontWeight.SemiBold,
        lineHeight = 22.sp,
    )
    3 -> getMarkdownBodyStyle().copy(
        fontSize = 16.sp,
        fontWeight = FontWeight.SemiBold,
        lineHeight = 20.sp,
    )
    else -> getMarkdownBodyStyle().copy(
        fontSize = 14.sp,
        fontWeight = FontWeight.SemiBold,
        lineHeight = 18.sp,
    )
}
