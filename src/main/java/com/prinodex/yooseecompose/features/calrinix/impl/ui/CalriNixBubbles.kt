/*
 * Renders the chat bubbles of an assistant conversation screen in Jetpack Compose: right-aligned
 * user bubbles, left-aligned assistant bubbles, a thinking hint, a status chip and session
 * dividers. An assistant message arrives as a markdown string plus a list of AiChatContentBlock
 * values. CalriNixAssistantBubble splits that list into suggested-query pills, shown under the
 * bubble, and the other blocks, which go through CalriNixContentBlocks and then
 * CalriNixContentBlock one by one. The markdown is revealed with a typewriter effect, and
 * completion is reported back through callbacks.onTypingFinished. Button and keyword clicks go
 * either to callbacks.onActionClick or, for the open-service style, to onAction together with the
 * message id.
 */
package com.prinodex.yooseecompose.features.calrinix.impl.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.dropShadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.shadow.Shadow
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.prinodex.kmpbase.resource.Colors
import com.prinodex.kmpbase.resource.Transparent
import com.prinodex.kmpbase.resource.text.AA3332
import com.prinodex.kmpbase.resource.text.AA3333
import com.prinodex.kmpbase.resource.text.AA3334
import com.prinodex.kmpbase.resource.text.AA3363
import com.prinodex.kmpbase.resource.text.PrinodexString
import com.prinodex.kmpbase.resource.text.text
import com.prinodex.kmpbase.uiwidget.aiwidget.chat.AiChatAction
import com.prinodex.kmpbase.uiwidget.aiwidget.chat.AiChatCallbacks
import com.prinodex.kmpbase.uiwidget.aiwidget.chat.AiChatContentBlock
import com.prinodex.kmpbase.uiwidget.aiwidget.chat.AiChatEventCard
import com.prinodex.kmpbase.uiwidget.aiwidget.chat.AiChatKeywordAppearance
import com.prinodex.kmpbase.uiwidget.aiwidget.chat.AiChatNotification
import com.prinodex.kmpbase.uiwidget.aiwidget.chat.AssistantMarkdown
import com.prinodex.kmpbase.uiwidget.aiwidget.chat.MarkdownInlineText

import kotlinx.coroutines.delay

/**
 * User message bubble: the end padding is 16 dp and the start padding 59 dp, so the bubble hugs
 * the right edge and can never span the full row. The square top-end corner marks the speaker
 * side.
 */
@Composable
internal fun CalriNixUserBubble(text: String, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(start = 59.dp, end = 16.dp, bottom = 0.dp),
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.Top,
    ) {
        Surface(
            shape = RoundedCornerShape(12.dp, 0.dp, 12.dp, 12.dp),
            color = CalriNixColors.colorIce,
            elevation = 0.dp,
        ) {
            // Wrapping the text in SelectionContainer lets the user select and copy their own
            // message text.
            SelectionContainer {
                MarkdownInlineText(
                    text,
                    TextStyle(
                        color = CalriNixColors.colorShade,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Normal,
                        lineHeight = 20.sp,
                        textAlign = TextAlign.Start,
                        letterSpacing = 0.sp,
                    ),
                    Modifier.padding(12.dp),
                )
            }
        }
    }
}

/**
 * Horizontal divider with an optional centred label. A blank label skips both the text and the
 * second weighted box, so only the first box takes the row.
 */
@Composable
internal fun SessionDivider(label: String = "", modifier: Modifier = Modifier) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        Box(
            modifier = Modifier
                .weight(1f)
                .height(1.dp)
                .background(Colors.Transparent),
        )
        if (label.isNotBlank()) {
            Text(
                modifier = Modifier.padding(horizontal = 12.dp),
                color = CalriNixColors.colorSilver,
                fontSize = 11.sp,
                text = label,
            )
            Box(
                modifier = Modifier
                    .weight(1f)
                    .height(1.dp)
                    .background(Colors.Transparent),
            )
        }
    }
}

/**
 * Assistant message bubble. isTyping turns on the typewriter reveal. isWelcome swaps the markdown
 * for the welcome hero. messageId keys the animation state and is passed back in onTypingFinished
 * and onAction.
 */
@Composable
internal fun CalriNixAssistantBubble(
    markdown: String,
    blocks: List<AiChatContentBlock>,
    isTyping: Boolean,
    isWelcome: Boolean,
    callbacks: AiChatCallbacks,
    messageId: String = "",
    onAction: (AiChatAction, String) -> Unit = { action, _ ->
        callbacks.onActionClick(action)
    },
    onWelcomeInputPromptClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val bubbleShape = RoundedCornerShape(0.dp, 12.dp, 12.dp, 12.dp)
    // Suggested-query keywords are taken out of the bubble and shown as a separate pill column
    // under it. They are never rendered inside the bubble.
    val keywordBlocks = blocks
        .filterIsInstance<AiChatContentBlock.Keyword>()
        .filter { it.isSuggestQueryKeyword() }
    val nonKeywordBlocks = blocks.filterNot { it.isSuggestQueryKeyword() }
    // An EventCards block with an empty card list does not count, so the markdown stays visible in
    // that case.
    val hasEventCards = nonKeywordBlocks.any { it is AiChatContentBlock.EventCards && it.cards.isNotEmpty() }
    val hasOpenServiceButton = nonKeywordBlocks.any { it.isOpenServiceButton() }
    // With the welcome hero or event cards present, the markdown is dropped entirely. The event
    // card row carries its own heading text.
    val displayMarkdown = if (isWelcome || hasEventCards) "" else markdown
    val shouldTypewriter = isTyping && !isWelcome && !hasEventCards
    // Keyed on messageId, so a new message starts with fresh text. A recomposition of the same
    // message keeps the partly revealed text instead of restarting it.
    var animatedMarkdown by remember(messageId) {
        mutableStateOf(if (shouldTypewriter) "" else displayMarkdown)
    }
    // Restarts whenever the target text or the mode changes, for example when more streamed
    // markdown arrives for the same message. The previous reveal loop is cancelled, and the new
    // one continues from what is already shown.
    LaunchedEffect(messageId, isTyping, isWelcome, hasEventCards, displayMarkdown) {
        // No typewriter needed: show the full text at once. Typing is still reported finished if
        // the message was flagged as typing, so the caller does not wait for an animation that
        // will never run.
        if (!shouldTypewriter) {
            animatedMarkdown = displayMarkdown
            if (isTyping) callbacks.onTypingFinished(messageId)
            return@LaunchedEffect
        }
        // If the new text no longer extends what is shown (the content was replaced rather than
        // appended), the reveal restarts from empty. Otherwise it resumes, so "Hel" growing to
        // "Hello" only animates "lo".
        if (!displayMarkdown.startsWith(animatedMarkdown)) {
            animatedMarkdown = ""
        }
        // Reveal one character at a time for the typewriter effect.
        while (animatedMarkdown.length < displayMarkdown.length) {
            animatedMarkdown += displayMarkdown[animatedMarkdown.length]
            // 28 ms per character, so a 100-character reply takes about 2.8 s to reveal.
            delay(28)
        }
        // Reached only when the reveal loop completes. If the effect is cancelled by a key change,
        // the restarted effect reports instead.
        callbacks.onTypingFinished(messageId)
    }
    val hasButton = nonKeywordBlocks.any { it is AiChatContentBlock.Button }
    // Short static text with no buttons keeps its natural width. Anything typing, holding a
    // button, or 8 or more characters long stretches to the row width. For example, "OK" with no
    // blocks wraps tightly, while a 10-character reply fills the row.
    val bubbleModifier = if (isTyping || hasButton || displayMarkdown.length >= 8) {
        Modifier.fillMaxWidth()
    } else {
        Modifier
    }
    val hasVisibleContent = animatedMarkdown.isNotEmpty() || nonKeywordBlocks.isNotEmpty()
    // Decides whether the pill column needs a 12 dp gap above it. The welcome hero counts as
    // content even when the bubble itself is hidden.
    val hasContentAbove = isWelcome || hasVisibleContent
    Column(
        modifier = modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.Start,
    ) {
        if (isWelcome) {
            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp),
                horizontalArrangement = Arrangement.Center,
            ) {
                // The two quick-action lambdas send fixed query strings through callbacks.onSend,
                // as if the user had typed them.
                CalriNixWelcomeHero(
                    onWelcomeInputPromptClick,
                    { callbacks.onSend(findTodayActivityQuery()) },
                    { callbacks.onSend(daySummaryQuery()) },
                    Modifier.fillMaxWidth(),
                )
            }
        }
        // The bubble is drawn only when there is revealed text or at least one non-keyword block.
        // A typing message whose first character has not appeared yet shows no bubble.
        if (hasVisibleContent) {
            if (isWelcome) {
                Spacer(modifier = Modifier.height(12.dp))
            }
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, end = 59.dp),
                horizontalArrangement = Arrangement.Start,
            ) {
                // Open-service messages get a shadow, a brush-filled background and a white
                // border. The Surface colour is then transparent so the brush shows through.
                val decorationModifier = if (hasOpenServiceButton) {
                    Modifier
                        .dropShadow(
                            bubbleShape,
                            Shadow(
                                radius = 32.dp,
                                color = CalriNixColors.colorVeil,
                                spread = 0.dp,
                                offset = DpOffset(4.dp, 4.dp),
                            ),
                        )
                        .background(CalriNixColors.brushCard, bubbleShape)
                } else {
                    Modifier
                }
                Surface(
                    modifier = bubbleModifier.then(decorationModifier),
                    shape = bubbleShape,
                    color = if (hasOpenServiceButton) Color.Transparent else CalriNixColors.colorWhite,
                    border = if (hasOpenServiceButton) BorderStroke(1.dp, Color.White) else null,
                    elevation = 0.dp,
                ) {
                    Column(modifier = Modifier.padding(12.dp).wrapContentHeight()) {
                        // The check uses displayMarkdown rather than the animated text, so the
                        // markdown slot exists from the first frame while the typewriter is still
                        // empty.
                        if (displayMarkdown.isNotEmpty()) {
                            SelectionContainer {
                                AssistantMarkdown(animatedMarkdown, isTyping)
                            }
                        }
                        if (nonKeywordBlocks.isNotEmpty() && displayMarkdown.isNotEmpty()) {
                            Spacer(modifier = Modifier.height(12.dp))
                        }
                        CalriNixContentBlocks(
                            blocks = nonKeywordBlocks,
                            callbacks = callbacks,
                            isOpenService = hasOpenServiceButton,
                            messageId = messageId,
                            onAction = onAction,
                        )
                    }
                }
            }
        }
        if (keywordBlocks.isNotEmpty()) {
            if (hasContentAbove) {
                Spacer(modifier = Modifier.height(12.dp))
            }
            Column(
                modifier = Modifier.fillMaxWidth().padding(start = 16.dp, end = 59.dp),
                horizontalAlignment = Alignment.Start,
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                keywordBlocks.forEach { kw ->
                    val action = kw.action
                    // Pills without an action are still shown, but get a null click handler.
                    if (action != null) {
                        CalriNixSuggestedQueryPill(kw.text, { callbacks.onActionClick(action) })
                    } else {
                        CalriNixSuggestedQueryPill(kw.text, null)
                    }
                }
            }
        }
    }
}

/**
 * Lays out the non-keyword blocks in order with vertical gaps. Runs of consecutive Card keywords
 * are merged into one horizontal device-card row.
 */
@Composable
private fun CalriNixContentBlocks(
    blocks: List<AiChatContentBlock>,
    callbacks: AiChatCallbacks,
    isOpenService: Boolean,
    messageId: String,
    onAction: (AiChatAction, String) -> Unit,
) {
    // For open-service messages, device-card clicks are routed through onAction with the message
    // id; otherwise they go straight to callbacks.onActionClick.
    val onKeywordClick: (AiChatAction) -> Unit = if (isOpenService) {
        { action -> onAction(action, messageId) }
    } else {
        callbacks.onActionClick
    }
    blocks.forEachIndexed { index, block ->
        val currentIsCard = block.isCardKeyword()
        // Example: for [Text, Card A, Card B, Button], index 1 renders a row of A and B, index 2
        // is skipped here, and index 3 gets a 9 dp gap and then the button.
        val prevIsCard = blocks.getOrNull(index - 1)?.isCardKeyword() == true
        // Consecutive device cards are rendered together by the first one.
        if (currentIsCard && prevIsCard) return@forEachIndexed
        // The skip above returns before this point, so merged cards add no extra gap.
        // Transfer-to-human buttons get 12 dp instead of 9 dp.
        if (index > 0) {
            Spacer(modifier = Modifier.height(if (block.isTransferHumanButton()) 12.dp else 9.dp))
        }
        if (currentIsCard) {
            // Collects the run of card keywords starting at this block and stops at the first
            // non-card block.
            val cards = blocks.drop(index).takeWhile { it.isCardKeyword() }.filterIsInstance<AiChatContentBlock.Keyword>()
            CalriNixDeviceCardRow(cards, onKeywordClick, isOpenService)
        } else {
            CalriNixContentBlock(
                block = block,
                callbacks = callbacks,
                thickBorder = isOpenService,
                source = messageId,
                onAction = onAction,
            )
        }
    }
}

/**
 * Renders a single content block by its type and, for keywords, by their appearance. Colour
 * strings from the block are parsed with toColorOr, and a fixed colour is used when they are
 * unparseable.
 */
@Composable
internal fun CalriNixContentBlock(
    block: AiChatContentBlock,
    callbacks: AiChatCallbacks,
    thickBorder: Boolean = false,
    source: String = "",
    onKeywordClick: (AiChatAction) -> Unit = { action -> callbacks.onActionClick(action) },
    onAction: (AiChatAction, String) -> Unit = { action, _ -> callbacks.onActionClick(action) },
    modifier: Modifier = Modifier,
) {
    when (block) {
        is AiChatContentBlock.Text -> Text(
            text = block.text,
            modifier = modifier,
            color = Color(0xE6000000),
            fontSize = 14.sp,
            lineHeight = 20.sp,
        )

        is AiChatContentBlock.Keyword -> when (block.appearance) {
            // The card's second argument prefers a non-blank action value and otherwise falls back
            // to the block's deviceId. The border is 1 dp for open-service messages and 0.5 dp
            // otherwise.
            AiChatKeywordAppearance.Card -> DeviceCard(
                block.text,
                block.action?.value?.takeIf { it.isNotBlank() } ?: block.deviceId,
                if (thickBorder) 1.dp else 0.5.dp,
                { block.action?.let { onKeywordClick(it) } },
                modifier,
            )

            AiChatKeywordAppearance.Pill -> {
                // The click lambda exists only when the keyword has an action; otherwise null is
                // passed.
                val click = block.action?.let { action -> { callbacks.onActionClick(action) } }
                ActionPill(
                    block.text,
                    block.backgroundColor.toColorOr(CalriNixColors.colorRose),
                    block.contentColor.toColorOr(CalriNixColors.colorIndigo),
                    click,
                    modifier,
                )
            }

            // Plain-text keyword: clickable is disabled when there is no action, so taps do
            // nothing in that case.
            AiChatKeywordAppearance.Text -> Text(
                text = block.text,
                modifier = modifier.clickable(enabled = block.action != null) {
                    block.action?.let { callbacks.onActionClick(it) }
                },
                color = block.contentColor.toColorOr(CalriNixColors.colorSky),
                fontSize = 14.sp,
            )
        }

        is AiChatContentBlock.Button -> {
            // Open-service buttons report through onAction with the source message id; all other
            // buttons call callbacks.onActionClick directly. With no action, click stays null.
            val click = block.action?.let { action ->
                if (block.isOpenServiceButton()) {
                    { onAction(action, source) }
                } else {
                    { callbacks.onActionClick(action) }
                }
            }
            if (block.isTransferHumanButton()) {
                TransferHumanActionButton(
                    block.text,
                    click,
                    modifier,
                )
            } else {
                ActionButton(
                    block.text,
                    block.backgroundColor.toColorOr(CalriNixColors.colorIndigo),
                    block.contentColor.toColorOr(Color.White),
                    click,
                    block.isOpenServiceButton(),
                    modifier,
                )
            }
        }

        is AiChatContentBlock.EventCards -> CalriNixEventCardRow(
            text = block.text,
            noticeText = block.noticeText,
            cards = block.cards,
            onCardClick = callbacks.onEventCardClick,
            modifier = modifier,
        )

        is AiChatContentBlock.Unsupported -> Unit
    }
}

/**
 * Horizontal list of event cards under a heading and a notice line, followed by a scroll-progress
 * indicator. Shows at most 10 cards plus a trailing view-more item.
 */
@Composable
internal fun CalriNixEventCardRow(
    text: String,
    noticeText: String,
    cards: List<AiChatEventCard>,
    onCardClick: (index: Int, cards: List<AiChatEventCard>) -> Unit,
    modifier: Modifier = Modifier,
) {
    // An empty card list renders nothing at all, including the heading text.
    if (cards.isEmpty()) return
    val displayCards = cards.take(10)
    val hasViewMore = cards.size > 10
    // Example: 12 cards gives 10 displayed cards, hasViewMore true and totalCount 11. With 4
    // cards, totalCount is 4.
    val totalCount = displayCards.size + if (hasViewMore) 1 else 0
    val listState = rememberLazyListState()
    // The item width and spacing passed here must stay in step with the LazyRow below (160 dp
    // cards, 12 dp spacing), or the indicator drifts.
    val progress = rememberHorizontalListScrollProgress(
        listState,
        totalCount,
        160.dp,
        12.dp,
    )
    Column(
        modifier = modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top,
    ) {
        Text(
            text = text,
            color = Color(0xE6000000),
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
            letterSpacing = 0.sp,
            lineHeight = 20.sp,
            textAlign = TextAlign.Start,
        )
        Text(
            modifier = Modifier.padding(top = 3.dp, bottom = 12.dp),
            color = Color(0x61000000),
            fontSize = 11.sp,
            fontWeight = FontWeight.Normal,
            letterSpacing = 0.sp,
            text = eventNoticeTextOrDefault(noticeText),
            textAlign = TextAlign.Start,
        )
        LazyRow(
            modifier = Modifier.fillMaxWidth(),
            state = listState,
            contentPadding = PaddingValues(end = if (hasViewMore) 8.dp else 0.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // Keys combine eventId and index, so duplicate event ids still get distinct keys. The
            // view-more item has its own fixed key.
            items(
                count = totalCount,
                key = { index -> if (index < displayCards.size) "event-${displayCards[index].eventId}-${index}" else "event-view-more" },
            ) { index ->
                if (index < displayCards.size) {
                    // The click passes the full card list, not just the displayed ten, together
                    // with the tapped index.
                    EventCard(displayCards[index], { onCardClick(index, cards) })
                } else {
                    Box(
                        modifier = Modifier
                            .width(42.dp)
                            .height(167.dp),
                        contentAlignment = Alignment.CenterEnd,
                    ) {
                        // View-more reports index totalCount - 1, which is 10 when it is shown,
                        // one past the last displayed card.
                        EventViewMoreButton({ onCardClick(totalCount - 1, cards) })
                    }
                }
            }
        }
        // A single card needs no scroll indicator.
        if (totalCount > 1) {
            HorizontalContinuousScrollIndicator(
                progress,
                Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(top = 12.dp),
            )
        }
    }
}

/**
 * Status chip under the assistant message. It renders nothing for a null notification or an Error,
 * and shows the message text for any other notification.
 */
@Composable
internal fun CalriNixAssistantStatus(notification: AiChatNotification?, modifier: Modifier = Modifier) {
    if (notification == null || notification is AiChatNotification.Error) return
    Row(
        modifier = modifier
            .padding(start = 14.dp, top = 7.dp)
            .clip(RoundedCornerShape(14.dp))
            .background(CalriNixColors.colorHaze)
            .padding(horizontal = 11.dp, vertical = 7.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        Text(
            text = notification.message,
            color = CalriNixColors.colorGlow,
            fontSize = 12.sp,
        )
    }
}

/**
 * Placeholder shown while a reply is pending. The clipped shape has a square top-start corner like
 * the assistant bubble, with an animation inside and optional caption text below.
 */
@Composable
internal fun CalriNixThinkingHint(modifier: Modifier = Modifier, showText: Boolean = true) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top,
    ) {
        Row(
            modifier = Modifier
                .clip(RoundedCornerShape(topStart = 0.dp, topEnd = 12.dp, bottomEnd = 12.dp, bottomStart = 12.dp))
                .background(CalriNixColors.colorWhite)
                .padding(start = 16.dp, end = 40.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            ThinkingAnimation(Modifier.width(40.dp).height(44.dp))
        }
        if (showText) {
            Text(
                modifier = Modifier.padding(start = 0.dp, top = 8.dp),
                color = Color(0x61000000),
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal,
                letterSpacing = 0.sp,
                text = PrinodexString.text("正在思考中…") { AA3334 },
                textAlign = TextAlign.Start,
                lineHeight = 17.sp,
            )
        }
    }
}

/**
 * Query sent by the welcome hero's first quick action. The text is resolved through
 * PrinodexString.text with the AA3333 key.
 */
private fun findTodayActivityQuery(): String =
    PrinodexString.text("帮我查下今日有人活动的录像") { AA3333 }

private fun daySummaryQuery(): String =
    PrinodexString.text("帮我一日总结") { AA3332 }

/**
 * A blank notice, including whitespace only, falls back to the AA3363 resource text. Any other
 * notice is shown unchanged.
 */
private fun eventNoticeTextOrDefault(noticeText: String): String =
    if (noticeText.isBlank()) {
        PrinodexString.text("搜索结果按照内容匹配度排序") { AA3363 }
    } else {
        noticeText
    }

/**
 * Matches only keyword blocks with Card appearance; these are the blocks merged into device-card
 * rows.
 */
private fun AiChatContentBlock.isCardKeyword(): Boolean =
    this is AiChatContentBlock.Keyword && appearance == AiChatKeywordAppearance.Card

/**
 * Identified by the literal tag, and drives both the bubble's card styling and the routing of
 * clicks through onAction.
 */
private fun AiChatContentBlock.isOpenServiceButton(): Boolean =
    this is AiChatContentBlock.Button && tag == "open_service_button"

/**
 * Blank-text keywords fail this test, so they stay among the in-bubble blocks instead of becoming
 * pills.
 */
private fun AiChatContentBlock.isSuggestQueryKeyword(): Boolean =
    this is AiChatContentBlock.Keyword && text.isNotBlank() && action?.eventId == "ai_butler_suggest_query"

/**
 * Matched on the action's eventId. A button without an action never matches.
 */
private fun AiChatContentBlock.isTransferHumanButton(): Boolean =
    this is AiChatContentBlock.Button && action?.eventId == "ai_butler_transfer_human"

// Parses "#RRGGBB" (opaque) or "#AARRGGBB"; anything else yields the fallback.
private fun String.toColorOr(fallback: Color): Color {
    // Only one leading "#" is removed, and a string without one is parsed as-is. The length
    // decides the format before any digits are checked.
    val hex = removePrefix("#")
    val argb = when (hex.length) {
        // Six hex digits get full alpha added. For example, "#FF8800" becomes 0xFFFF8800.
        6 -> hex.toLongOrNull(16)?.let { it or 0xFF000000L }
        8 -> hex.toLongOrNull(16)
        else -> null
    }
    // Non-hex characters make toLongOrNull return null, so "#GG8800", "FFF" or an empty string all
    // yield the fallback.
    return if (argb != null) Color(argb) else fallback
}
