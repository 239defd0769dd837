/*
 * Jetpack Compose building blocks for the CalriNix chat screen: gradient buttons and pills, a
 * scrolling row of device cards, a welcome hero with suggested-query pills, event cards and a
 * transfer-to-human button. The device row owns a LazyListState and passes it to
 * rememberHorizontalListScrollProgress, which turns the scroll position into a fraction from 0 to
 * 1. That fraction then goes to HorizontalContinuousScrollIndicator, which slides a thumb along a
 * fixed track. Event cards get their time label from eventTimeText, which formats epoch seconds
 * through formatTimestamp in the device's time zone. Clicks come in as caller lambdas.
 */
package com.prinodex.yooseecompose.features.calrinix.impl.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.dropShadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.shadow.Shadow
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.layout
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.prinodex.kmpbase.resource.Colors
import com.prinodex.kmpbase.resource.Black_10
import com.prinodex.kmpbase.resource.Transparent
import com.prinodex.kmpbase.resource.White
import com.prinodex.kmpbase.resource.White_90
import com.prinodex.kmpbase.resource.icons.recommendArrow
import com.prinodex.kmpbase.resource.icons.PrinodexIcons
import com.prinodex.kmpbase.resource.text.AA2172
import com.prinodex.kmpbase.resource.text.AA2646
import com.prinodex.kmpbase.resource.text.AA3336
import com.prinodex.kmpbase.resource.text.AA3337
import com.prinodex.kmpbase.resource.text.AA3341
import com.prinodex.kmpbase.resource.text.AA3342
import com.prinodex.kmpbase.resource.text.AA3343
import com.prinodex.kmpbase.resource.text.PrinodexLocale
import com.prinodex.kmpbase.resource.text.PrinodexString
import com.prinodex.kmpbase.resource.text.text
import com.prinodex.kmpbase.uiwidget.aiwidget.chat.AiChatAction
import com.prinodex.kmpbase.uiwidget.aiwidget.chat.AiChatContentBlock
import com.prinodex.kmpbase.uiwidget.aiwidget.chat.AiChatEventCard
import com.prinodex.kmpbase.uiwidget.aiwidget.chat.rememberAiRemoteImagePainter
import kotlin.math.roundToInt
import kotlin.time.Instant
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime
import org.jetbrains.compose.resources.painterResource
import calrinix.resources.Res
import calrinix.resources.ai_butler_device_wifi
import calrinix.resources.ai_butler_event_view_more
import calrinix.resources.ai_butler_welcome_glass
import calrinix.resources.ai_butler_recommend_icon
import calrinix.resources.ai_butler_welcome_robot_background
import calrinix.resources.ai_butler_event_play
import calrinix.resources.ai_butler_transfer_human

/**
 * Full-width 40dp button whose look depends on its arguments. An outlined button gets a circle
 * shape, brushWarm and a faint gloss strip. Any other button gets a 22dp rounded shape and a brush
 * chosen from containerColor. The click handler is attached only when onClick is non-null, so a
 * null onClick leaves the button inert with no ripple.
 */
@Composable
internal fun ActionButton(
    text: String,
    containerColor: Color = CalriNixColors.colorIndigo,
    contentColor: Color = Color.White,
    onClick: (() -> Unit)? = null,
    outlined: Boolean = false,
    modifier: Modifier = Modifier,
) {
    val shape = if (outlined) CircleShape else RoundedCornerShape(22.dp)
    // The outlined check runs first, so containerColor is ignored when outlined is true. A color
    // whose red channel beats both green and blue uses brushBubble instead of its own color; for
    // example, Color(0xFFFF0000) has red 1.0 against 0.0 and 0.0, so it takes that branch. Every
    // other color fades horizontally from containerColor to colorMist.
    val background = when {
        outlined -> CalriNixColors.brushWarm
        containerColor.red > containerColor.blue && containerColor.red > containerColor.green -> CalriNixColors.brushBubble
        else -> Brush.horizontalGradient(listOf(containerColor, CalriNixColors.colorMist))
    }

    Box(
        modifier = modifier.fillMaxWidth(),
        contentAlignment = Alignment.TopStart,
    ) {
        // Clip comes before background and clickable, so both the fill and the ripple follow the
        // rounded or circular shape.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(40.dp)
                .clip(shape)
                .background(background)
                .then(if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = text,
                fontSize = 14.sp,
                color = contentColor,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center,
            )
            // The gloss overlay is drawn only for outlined buttons. matchParentSize keeps this
            // overlay from changing the measured size of the 40dp box.
            if (outlined) {
                Box(
                    modifier = Modifier.matchParentSize(),
                    contentAlignment = Alignment.TopStart,
                ) {
                    // Padding is applied before background, so the gradient is inset 18dp from
                    // each side and 2dp from the top of the 9.5dp strip, leaving 7.5dp of visible
                    // gloss. alpha 0.4 then dims the 0.8-alpha white further.
                    Box(
                        modifier = Modifier
                            .height(9.5.dp)
                            .fillMaxWidth()
                            .alpha(0.4f)
                            .padding(start = 18.dp, top = 2.dp, end = 18.dp)
                            .background(
                                Brush.verticalGradient(
                                    listOf(
                                        Colors.White.copy(alpha = 0.8f),
                                        Colors.Transparent,
                                    ),
                                ),
                                RoundedCornerShape(3.4.dp),
                            ),
                    )
                }
            }
        }
    }
}

/**
 * Rounded pill with a 1dp colorMint border whose size comes from its padded text.
 */
@Composable
internal fun ActionPill(
    text: String,
    containerColor: Color = CalriNixColors.colorRose,
    contentColor: Color = CalriNixColors.colorIndigo,
    onClick: (() -> Unit)? = null,
    modifier: Modifier = Modifier,
) {
    // The clickable modifier is chained after the caller's modifier and outside the Surface. It is
    // skipped entirely when onClick is null.
    val clickableModifier = if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier
    Surface(
        modifier = modifier.then(clickableModifier),
        shape = RoundedCornerShape(18.dp),
        color = containerColor,
        border = BorderStroke(1.dp, CalriNixColors.colorMint),
    ) {
        Text(
            text = text,
            modifier = Modifier.padding(horizontal = 14.dp, vertical = 8.dp),
            color = contentColor,
            fontSize = 14.sp,
            fontWeight = FontWeight.Normal,
        )
    }
}

/**
 * Horizontally scrolling list with one DeviceCard per keyword block. The scroll helper gets
 * itemWidth 144dp and contentPadding 16dp, which match DeviceCard's width and the row's 16dp
 * spacedBy gap. That match is what lets the indicator fraction follow the real card positions, so
 * change these values together.
 */
@Composable
internal fun CalriNixDeviceCardRow(
    devices: List<AiChatContentBlock.Keyword>,
    onActionClick: (AiChatAction) -> Unit,
    highlightBorder: Boolean = false,
    modifier: Modifier = Modifier,
) {
    val listState = rememberLazyListState()
    val scrollProgress = rememberHorizontalListScrollProgress(
        listState = listState,
        itemCount = devices.size,
        itemWidth = 144.dp,
        contentPadding = 16.dp,
    )
    // A single device wraps its content so its one card is not stretched across the row. With two
    // or more devices, both the Column and the LazyRow fill the width so the row can scroll.
    Column(
        modifier = if (devices.size == 1) modifier.wrapContentWidth() else modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        LazyRow(
            modifier = if (devices.size == 1) Modifier.wrapContentWidth() else Modifier.fillMaxWidth(),
            state = listState,
            horizontalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // The key ends with the index, so two entries with the same deviceId and text still
            // get distinct keys, which LazyRow requires. As a result, inserting or removing an
            // item changes the key of every later card.
            items(
                count = devices.size,
                key = { index ->
                    val device = devices[index]
                    "device-${device.deviceId}-${device.text}-$index"
                },
            ) { index ->
                val device = devices[index]
                val deviceId = device.deviceId
                val title = device.text

                // The device id is passed as subtitle, which DeviceCard shows only when the title
                // is blank. A device whose action is null gives a card that reacts to taps but
                // does nothing.
                DeviceCard(
                    title = title,
                    subtitle = deviceId,
                    borderWidth = if (highlightBorder) 1.dp else 0.5.dp,
                    onClick = {
                        device.action?.let(onActionClick)
                    },
                )
            }
        }
        // The indicator is hidden for zero or one device; in that case the progress helper would
        // return 0 anyway.
        if (devices.size > 1) {
            HorizontalContinuousScrollIndicator(
                progress = scrollProgress,
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(top = 12.dp),
            )
        }
    }
}

/**
 * White rounded pill with a leading icon, its text and a trailing arrow, used by the welcome hero.
 * The shape is remembered so that the shadow and the Surface share one instance across
 * recompositions.
 */
@Composable
internal fun CalriNixSuggestedQueryPill(
    text: String,
    onClick: (() -> Unit)?,
    modifier: Modifier = Modifier,
) {
    val shape = remember { RoundedCornerShape(12.dp) }
    // dropShadow is applied before clickable and the Surface, so the soft 12dp shadow, offset 4dp
    // down, is drawn around the pill's shape.
    Surface(
        modifier = modifier
            .dropShadow(
                shape = shape,
                shadow = Shadow(
                    radius = 12.dp,
                    color = Color(0xFFA1C6FF).copy(alpha = 0.12f),
                    offset = DpOffset(x = 0.dp, y = 4.dp),
                ),
            )
            .then(
                if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier,
            ),
        shape = shape,
        color = CalriNixColors.colorWhite,
        border = null,
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            Image(
                painter = painterResource(Res.drawable.ai_butler_recommend_icon),
                contentDescription = null,
                modifier = Modifier.size(20.dp),
            )
            Spacer(modifier = Modifier.width(8.dp))
            // weight(1f, fill = false) lets a short label keep its natural width, so the pill hugs
            // its content. A long label is capped to the leftover space and wraps, which keeps the
            // arrow visible.
            Text(
                text = text,
                modifier = Modifier.weight(1f, fill = false),
                color = Color(0xE6000000),
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                letterSpacing = 0.sp,
                lineHeight = 22.sp,
                textAlign = TextAlign.Start,
            )
            Spacer(modifier = Modifier.width(8.dp))
            Image(
                imageVector = PrinodexIcons.recommendArrow,
                contentDescription = null,
                modifier = Modifier.size(16.dp),
            )
        }
    }
}

/**
 * Welcome header built from three layers: a glass illustration drawn wider than its parent, a
 * greeting block in a fixed 136dp band, and a rounded card holding three suggested-query pills
 * wired to the three callbacks. The greeting and the card sit in a Column placed over the image in
 * the same Box, so the image is drawn behind the content instead of pushing it down.
 */
@Composable
internal fun CalriNixWelcomeHero(
    onAskClick: () -> Unit = {},
    onSmartSearchClick: () -> Unit = {},
    onSummaryClick: () -> Unit = {},
    modifier: Modifier = Modifier,
) {
    val shape = RoundedCornerShape(20.dp)
    val robotGreetingWidth = 228.dp
    val robotGreetingTopInset = 136.dp
    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(bottom = 18.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        val glassPainter = painterResource(Res.drawable.ai_butler_welcome_glass)
        val intrinsicSize = glassPainter.intrinsicSize
        Image(
            painter = glassPainter,
            contentDescription = null,
            modifier = Modifier
                .layout { measurable, constraints ->
                    // Stretch 20dp past both edges, keeping the painter's aspect ratio.
                    val overflow = 20.dp.roundToPx()
                    // Worked case: maxWidth 360px at density 2 gives overflow 40px and
                    // placeableWidth 440px. An intrinsic size of 750×420 then gives 440×420/750 =
                    // 246.4, rounded to 246px tall.
                    val placeableWidth = constraints.maxWidth + (overflow * 2)
                    val placeableHeight = if (
                        intrinsicSize.width > 0f &&
                        intrinsicSize.height > 0f
                    ) {
                        (
                            placeableWidth *
                                intrinsicSize.height /
                                intrinsicSize.width
                            )
                            .roundToInt()
                    } else {
                        // This fallback height is used when either intrinsic dimension fails the
                        // positive check above. That includes zero and NaN, since comparisons with
                        // NaN are false.
                        205.dp.roundToPx()
                    }
                    val placeable = measurable.measure(
                        Constraints.fixed(placeableWidth, placeableHeight),
                    )
                    // The layout reports only the parent's width, so the extra 2×overflow never
                    // widens the Box. Placing the image at -overflow makes it spill equally past
                    // both edges. The reported height is the image height, so the Box is at least
                    // that tall.
                    layout(constraints.maxWidth, placeableHeight) {
                        placeable.place(x = -overflow, y = 0)
                    }
                }
                .fillMaxWidth()
                .align(Alignment.TopCenter),
            contentScale = ContentScale.FillBounds,
        )

        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
        ) {
            // Fixed 136dp band above the card. The greeting column sits in its bottom-end corner,
            // 228dp wide and 96dp tall, with 16dp side padding.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(robotGreetingTopInset),
                contentAlignment = Alignment.TopStart,
            ) {
                Column(
                    modifier = Modifier
                        .width(robotGreetingWidth)
                        .height(96.dp)
                        .align(Alignment.BottomEnd)
                        .padding(
                            start = 16.dp,
                            top = 0.dp,
                            end = 16.dp,
                        ),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.Start,
                ) {
                    Text(
                        text = buildAnnotatedString {
                            // The greeting is built as one annotated string so the second phrase
                            // can carry a gradient brush while the rest uses the plain color set
                            // on Text.
                            append(PrinodexString.text("你好") { AA2646 })
                            append(", ")
                            val locale = PrinodexLocale.current
                            val languageTag = remember(locale) { locale.toLanguageTag() }
                            // Locale tags that do not start with zh get a line break after the
                            // comma, putting the second phrase on its own line; maxLines = 2 caps
                            // the result. The language tag is remembered per locale, so it is
                            // recomputed only when the locale changes.
                            if (!languageTag.startsWith("zh", ignoreCase = true)) {
                                append("\n")
                            }
                            withStyle(
                                SpanStyle(
                                    brush = Brush.horizontalGradient(
                                        listOf(
                                            Color(0xFF8043FF),
                                            Color(0xFF5A7EFF),
                                            Color(0xFF5398FF),
                                            Color(0xFF4FEBFF),
                                        ),
                                    ),
                                ),
                            ) {
                                append(PrinodexString.text("我是AI守护管家") { AA3336 })
                            }
                        },
                        color = Color(0xFF315382),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold,
                        lineHeight = 18.sp,
                        maxLines = 2,
                    )
                    Spacer(modifier = Modifier.height(5.dp))
                    Text(
                        text = PrinodexString.text("您的专属智能安全助手！") { AA3337 },
                        color = Color(0xFF172357),
                        fontSize = 14.sp,
                        lineHeight = 16.sp,
                    )
                }
            }

            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.TopStart,
            ) {
                // The card background uses matchParentSize, so the Box takes its size from the
                // robot strip and the pill column, not from this layer. The 3dp top padding comes
                // before the shadow, clip, fill and border, so it lowers all four together.
                // dropShadow is placed before clip so the shadow is not cut away.
                Box(
                    modifier = Modifier
                        .matchParentSize()
                        .padding(top = 3.dp)
                        .dropShadow(
                            shape = shape,
                            shadow = Shadow(
                                radius = 24.dp,
                                color = Color(0x0F4C8BFF),
                                offset = DpOffset(0.dp, 8.dp),
                            ),
                        )
                        .clip(shape)
                        .background(Color(0xFFE7F2FF))
                        .border(
                            width = 1.dp,
                            color = Color.White,
                            shape = shape,
                        ),
                )

                // Decorative 93dp strip at the top of the card, drawn under the pills and
                // stretched to the card's width with FillBounds.
                Image(
                    painter = painterResource(Res.drawable.ai_butler_welcome_robot_background),
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(93.dp),
                    contentScale = ContentScale.FillBounds,
                )

                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            start = 16.dp,
                            top = 18.dp,
                            end = 16.dp,
                            bottom = 18.dp,
                        ),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                    horizontalAlignment = Alignment.Start,
                ) {
                    // Each hint string is paired with its callback, and the pills are rendered in
                    // that order with 12dp gaps. The callbacks default to no-ops, so the pills
                    // stay clickable even when the caller wires nothing.
                    listOf(
                        rememberAskAnythingHint() to onAskClick,
                        rememberSmartSearchHint() to onSmartSearchClick,
                        rememberDailySummaryPrompt() to onSummaryClick,
                    ).forEach { (text, onClick) ->
                        CalriNixSuggestedQueryPill(
                            text = text,
                            onClick = onClick,
                        )
                    }
                }
            }
        }
    }
}

/**
 * Returns the localized text for key AA3343 by passing the Chinese phrase and the key to
 * PrinodexString.text. Despite the remember prefix, this is a plain, non-composable function. The
 * two functions below follow the same pattern.
 */
internal fun rememberAskAnythingHint(): String {
    return PrinodexString.text("您可以在输入框内对我说，我会帮您完成") { AA3343 }
}

/**
 * Same lookup pattern, with key AA3341.
 */
internal fun rememberSmartSearchHint(): String {
    return PrinodexString.text("我能为您做智能搜索") { AA3341 }
}

/**
 * Same lookup pattern, with key AA3342.
 */
internal fun rememberDailySummaryPrompt(): String {
    return PrinodexString.text("试试一日总结") { AA3342 }
}

/**
 * Turns a LazyRow's scroll position into a fraction from 0 to 1. Dp arguments are rounded to whole
 * pixels at the current density. The derived state is remembered per list state, item count and
 * pixel value, so a size or density change rebuilds it, while plain scrolling only re-evaluates
 * the derivedStateOf block.
 */
@Composable
internal fun rememberHorizontalListScrollProgress(
    listState: LazyListState,
    itemCount: Int,
    itemWidth: Dp? = null,
    itemSpacing: Dp? = null,
    contentPadding: Dp = 0.dp,
): Float {
    val density = LocalDensity.current
    val itemWidthPx = itemWidth?.let { with(density) { it.roundToPx() } }
    val itemSpacingPx = itemSpacing?.let { with(density) { it.roundToPx() } }
    val contentPaddingPx = with(density) { contentPadding.roundToPx() }

    return remember(
        listState,
        itemCount,
        itemWidthPx,
        itemSpacingPx,
        contentPaddingPx,
    ) {
        derivedStateOf {
            // Both ends are pinned. A single item, or a list resting at its start, gives 0. A list
            // that cannot scroll any further forward gives exactly 1, so the thumb reaches the end
            // even when the estimate below falls short.
            if (itemCount <= 1 || !listState.canScrollBackward) {
                return@derivedStateOf 0f
            }
            if (!listState.canScrollForward) {
                return@derivedStateOf 1f
            }

            // Reading layoutInfo and the scroll fields inside derivedStateOf is what makes the
            // result update as the list scrolls. When itemWidth is null, zero-size visible items
            // are dropped before averaging, and an empty set gives width 0, which the check below
            // turns into 0.
            val layoutInfo = listState.layoutInfo
            // Without a fixed width, use the average size of the visible items.
            val resolvedItemWidth = itemWidthPx
                ?: layoutInfo.visibleItemsInfo
                    .map { it.size }
                    .filter { it > 0 }
                    .let { sizes -> if (sizes.isEmpty()) 0 else sizes.sum() / sizes.size }
            val viewportWidth = (layoutInfo.viewportEndOffset - layoutInfo.viewportStartOffset)
                .coerceAtLeast(0)
            // Scrollable distance: all items but the last, the last item, the gaps and paddings, minus the viewport.
            val totalContentWidth = (
                (itemCount - 1).coerceAtLeast(0) * resolvedItemWidth +
                    (itemSpacingPx ?: resolvedItemWidth) +
                    (itemCount - 1).coerceAtLeast(0) * contentPaddingPx +
                    layoutInfo.beforeContentPadding +
                    layoutInfo.afterContentPadding -
                    viewportWidth
                ).coerceAtLeast(0)
            // Worked case at density 1 with three devices: item width 144, contentPadding 16,
            // itemSpacing null so the second term reuses 144, no LazyRow content padding, and a
            // 320 viewport. The total is 2×144 + 144 + 2×16 − 320 = 144.
            if (resolvedItemWidth <= 0 || totalContentWidth == 0) {
                return@derivedStateOf 0f
            }

            // Scrolled distance is the first visible index times one item plus contentPaddingPx,
            // plus the pixel offset within that item, so every item is treated as the same width.
            // In the case above, index 0 with offset 72 gives 72/144 = 0.5.
            val progress =
                listState.firstVisibleItemIndex * (
                    resolvedItemWidth + contentPaddingPx
                ) + listState.firstVisibleItemScrollOffset
            progress.toFloat()
                .div(totalContentWidth.toFloat())
                .coerceIn(0f, 1f)
        }
    }.value
}

/**
 * Fixed 144×67dp tappable card with a device icon and up to two ellipsized lines of text. A blank
 * title falls back to subtitle, both for the text and for the icon's content description.
 */
@Composable
internal fun DeviceCard(
    title: String = "",
    subtitle: String = "",
    borderWidth: Dp = 0.5.dp,
    onClick: () -> Unit = {},
    modifier: Modifier = Modifier,
) {
    // This width must stay equal to the itemWidth that CalriNixDeviceCardRow passes to
    // rememberHorizontalListScrollProgress.
    Surface(
        modifier = modifier
            .width(144.dp)
            .height(67.dp)
            .clickable(onClick = onClick),
        shape = RoundedCornerShape(14.dp),
        color = Colors.Transparent,
        border = BorderStroke(borderWidth, Colors.Black_10),
    ) {
        Row(
            modifier = Modifier
                .padding(horizontal = 8.dp, vertical = 8.dp)
                .fillMaxSize(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            val showTitle = title.isNotBlank()
            Image(
                painter = painterResource(Res.drawable.ai_butler_device_wifi),
                contentDescription = if (showTitle) title else subtitle,
                modifier = Modifier.size(48.dp),
                contentScale = ContentScale.Fit,
            )
            Spacer(modifier = Modifier.width(8.dp))
            Text(
                text = if (showTitle) title else subtitle,
                modifier = Modifier.weight(1f),
                color = CalriNixColors.colorFrost,
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal,
                letterSpacing = 0.sp,
                lineHeight = 17.sp,
                overflow = TextOverflow.Ellipsis,
                textAlign = TextAlign.Start,
                maxLines = 2,
            )
        }
    }
}

/**
 * 160×167dp card for one event: a 90dp thumbnail area stacked over a 77dp text area. Once the
 * video has expired, the card's tap is disabled and the thumbnail shows the expired badge instead
 * of the play icon.
 */
@Composable
internal fun EventCard(
    card: AiChatEventCard,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The title falls back from title to details to a default localized string, taking the first
    // one that is not blank.
    val title = card.title.ifBlank { card.details.ifBlank { PrinodexString.text("智能守护事件") } }
    Surface(
        modifier = modifier
            .width(160.dp)
            .height(167.dp)
            .clickable(enabled = !card.videoExpired, onClick = onClick),
        shape = RoundedCornerShape(10.dp),
        color = CalriNixColors.colorSlate,
        border = BorderStroke(1.dp, Color(0x0D000000)),
    ) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
        ) {
            Box(
                modifier = Modifier
                    .width(160.dp)
                    .height(90.dp)
                    .background(CalriNixColors.colorSilver),
                contentAlignment = Alignment.Center,
            ) {
                val imageUrl =
                    card.imageUrl
                // card.imageUrl goes straight to the remote painter. Crop fills the 160×90dp area
                // while keeping the image's aspect ratio, trimming whatever overflows.
                val painter = rememberAiRemoteImagePainter(imageUrl)
                Image(
                    painter = painter,
                    contentDescription = title,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop,
                )
                // The score badge appears only for a non-empty matchScore. It is pinned top-end
                // with a rounded bottom-start corner, 18dp tall, and as wide as its text plus 4dp
                // padding on each side.
                if (card.matchScore.isNotEmpty()) {
                    Box(
                        modifier = Modifier
                            .align(Alignment.TopEnd)
                            .height(18.dp)
                            .background(
                                Brush.linearGradient(
                                    colors = listOf(
                                        Color(0xFFCDA2FF),
                                        Color(0xFF88CAFF),
                                    ),
                                ),
                                RoundedCornerShape(bottomStart = 9.dp),
                                alpha = 0.6f,
                            )
                            .padding(start = 4.dp, end = 4.dp),
                        contentAlignment = Alignment.Center,
                    ) {
                        Text(
                            text = card.matchScore,
                            color = Colors.White_90,
                            fontSize = 11.sp,
                            lineHeight = 16.sp,
                        )
                    }
                }
                // The two videoExpired checks exclude each other: a live video shows the centered
                // play icon, while an expired one shows the badge in the top-start corner.
                if (!card.videoExpired) {
                    EventPlayButton()
                }
                if (card.videoExpired) {
                    Text(
                        text = PrinodexString.text("已过期") { AA2172 },
                        modifier = Modifier
                            .align(Alignment.TopStart)
                            .padding(8.dp)
                            .background(
                                Color(0x99000000),
                                RoundedCornerShape(6.dp),
                            )
                            .padding(horizontal = 7.dp, vertical = 4.dp),
                        color = Color.White,
                        fontSize = 11.sp,
                    )
                }
            }

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(77.dp)
                    .padding(start = 10.dp, top = 8.dp, end = 10.dp),
                verticalArrangement = Arrangement.Top,
            ) {
                Text(
                    text = title,
                    color = Color(0xE6000000),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                    letterSpacing = 0.sp,
                    lineHeight = 20.sp,
                    overflow = TextOverflow.Ellipsis,
                    textAlign = TextAlign.Start,
                    maxLines = 2,
                )

                // The time row is left out when eventTimeText returns blank, so the title can
                // stand alone in the text area.
                val timeText = eventTimeText(card)
                if (timeText.isNotBlank()) {
                    Text(
                        text = timeText,
                        modifier = Modifier.padding(top = 2.dp),
                        color = Color(0x61000000),
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Normal,
                        letterSpacing = 0.sp,
                        lineHeight = 17.sp,
                        overflow = TextOverflow.Ellipsis,
                        textAlign = TextAlign.Start,
                        maxLines = 1,
                    )
                }
            }
        }
    }
}

/**
 * Fixed 32dp play icon with no click handling of its own; taps fall through to the enclosing card.
 */
@Composable
internal fun EventPlayButton(modifier: Modifier = Modifier) {
    Image(
        painter = painterResource(Res.drawable.ai_butler_event_play),
        contentDescription = null,
        modifier = modifier.size(32.dp),
        contentScale = ContentScale.Fit,
    )
}

/**
 * 34dp image button for showing more events. Unlike EventPlayButton, it handles its own clicks.
 */
@Composable
internal fun EventViewMoreButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Image(
        painter = painterResource(Res.drawable.ai_butler_event_view_more),
        contentDescription = null,
        modifier = modifier
            .size(34.dp)
            .clickable(onClick = onClick),
        contentScale = ContentScale.Fit,
    )
}

/**
 * Prefers the start time and uses the end time only when the start formats to an empty string, for
 * example when it is null or zero. With neither usable, the result is empty.
 */
internal fun eventTimeText(card: AiChatEventCard): String {
    val startText = card.startTimeSeconds.formatTimestamp()
    if (startText.isBlank()) {
        return card.endTimeSeconds.formatTimestamp()
    }
    return startText
}

/**
 * Formats epoch seconds as MM-dd HH:mm, or as HH:mm when includeDate is false, in the device's
 * current time zone. Null and non-positive values give an empty string, and so does any exception
 * thrown during conversion, which runCatching catches. Example: 3600 in a UTC zone gives 01-01
 * 01:00, or 01:00 without the date.
 */
internal fun Long?.formatTimestamp(includeDate: Boolean = true): String {
    val value = this ?: return ""
    if (value <= 0L) return ""
    return runCatching {
        val dateTime = Instant.fromEpochSeconds(value)
            .toLocalDateTime(TimeZone.currentSystemDefault())
        // Each field is zero-padded to two digits, so 9 hours and 5 minutes become 09:05.
        val hour = dateTime.hour.toString().padStart(2, '0')
        val minute = dateTime.minute.toString().padStart(2, '0')
        val time = "$hour:$minute"
        if (includeDate) {
            val month = dateTime.monthNumber.toString().padStart(2, '0')
            val day = dateTime.dayOfMonth.toString().padStart(2, '0')
            "$month-$day $time"
        } else {
            time
        }
    }.getOrDefault("")
}

/**
 * Small 24×4dp rounded track with a 10dp thumb positioned by progress.
 */
@Composable
internal fun HorizontalContinuousScrollIndicator(
    progress: Float,
    modifier: Modifier = Modifier,
) {
    val indicatorWidth = 24.dp
    val thumbWidth = 10.dp
    // Thumb travel is track width minus thumb width, 24 − 10 = 14dp, scaled by progress clamped to
    // 0..1. Progress 0.5 puts the thumb 7dp in, and 1 puts its right edge at the track's end.
    val thumbOffset = (indicatorWidth - thumbWidth) * progress.coerceIn(0f, 1f)

    Box(
        modifier = modifier
            .width(indicatorWidth)
            .height(4.dp)
            .clip(RoundedCornerShape(2.dp))
            .background(Color(0x0D000000)),
        contentAlignment = Alignment.TopStart,
    ) {
        Box(
            modifier = Modifier
                .offset(x = thumbOffset)
                .width(thumbWidth)
                .height(4.dp)
                .clip(RoundedCornerShape(2.dp))
                .background(CalriNixColors.colorHaze),
        )
    }
}

/**
 * Full-width 40dp rounded button in colorDeepBlue with a transfer icon before its label. Padding
 * comes after clip, background and clickable, so the 24dp horizontal inset narrows only the
 * content, not the filled or tappable area. A null onClick leaves the button inert.
 */
@Composable
internal fun TransferHumanActionButton(
    text: String,
    onClick: (() -> Unit)? = null,
    modifier: Modifier = Modifier,
) {
    val shape = RoundedCornerShape(20.dp)
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(40.dp)
            .clip(shape)
            .background(CalriNixColors.colorDeepBlue)
            .then(if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier)
            .padding(horizontal = 24.dp),
        contentAlignment = Alignment.Center,
    ) {
        Row(
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Image(
                painter = painterResource(Res.drawable.ai_butler_transfer_human),
                contentDescription = null,
                modifier = Modifier.size(16.dp),
            )
            Spacer(modifier = Modifier.width(8.dp))
            Text(
                text = text,
                color = Color.White,
                fontSize = 14.sp,
                lineHeight = 20.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Start,
            )
        }
    }
}
