/*
 * Draws a top app bar with an optional back icon and back text on the left, optional action text
 * and action icon on the right, and a title centered across the whole bar. The bar's own title
 * slot is left empty; the title is laid over the bar inside the enclosing Box. onSizeChanged
 * callbacks record the sizes of the outer Box and of both side rows as state. The title's maximum
 * width is then derived from those sizes so the title stays clear of the wider side. Every
 * tappable element goes through Styleable, which dims it while pressed, and the ripple and the
 * minimum touch target are both switched off for the whole subtree.
 */
package com.prinodex.kmpbase.architecture

import androidx.compose.foundation.Image
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalViewConfiguration
import androidx.compose.ui.platform.ViewConfiguration
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.max
import androidx.compose.ui.unit.sp
import com.prinodex.kmpbase.architecture.style.pressed
import com.prinodex.kmpbase.architecture.style.styleable
import com.prinodex.kmpbase.resource.icons.IconClose
import com.prinodex.kmpbase.resource.icons.NavBack
import com.prinodex.kmpbase.resource.icons.PrinodexIcons

/**
 * Each part appears only when its content is given: a non-null vector for icons, and a non-null,
 * non-empty string for texts. A null click handler becomes a no-op click and also keeps that
 * element at full alpha when pressed. Texts with no color fall back to black at 0.9 alpha, and
 * icons with no color are drawn untinted.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AppTitle(
    vector: ImageVector? = null,
    color: Color? = null,
    onBack: (() -> Unit)? = null,
    backText: String? = null,
    backTextColor: Color? = null,
    onBackTextClick: (() -> Unit)? = null,
    title: String? = null,
    titleColor: Color? = null,
    onTitleClick: (() -> Unit)? = null,
    action: String? = null,
    actionColor: Color? = null,
    onActionClick: (() -> Unit)? = null,
    actionIcon: ImageVector? = null,
    actionIconColor: Color? = null,
    onActionIconClick: (() -> Unit)? = null,
    containerColor: Color = Color.White,
) {
    val viewConfiguration = LocalViewConfiguration.current
    // Delegates everything to the current ViewConfiguration except minimumTouchTargetSize, which
    // is forced to zero. Without this, clickable would enlarge each small icon and text to the
    // platform minimum touch size, which shifts the measured row widths. The wrapper is keyed on
    // viewConfiguration, so it is rebuilt only when that value changes.
    val exactTouchViewConfiguration = remember(viewConfiguration) {
        object : ViewConfiguration by viewConfiguration {
            override val minimumTouchTargetSize: DpSize = DpSize.Zero
        }
    }

    // NoIndication removes the default press indication, so pressed feedback comes only from the
    // Styleable alpha changes below. Both providers also reach the title, because it sits inside
    // this block.
    CompositionLocalProvider(
        LocalIndication provides NoIndication,
        LocalViewConfiguration provides exactTouchViewConfiguration
    ) {
        // Whole-bar size in dp. It stays DpSize.Zero until the first layout pass, and
        // titleMaxWidth reads a zero width as "not yet measured".
        var boxSize by remember { mutableStateOf(DpSize.Zero) }
        val density = LocalDensity.current
        Box(
            modifier = Modifier.onSizeChanged { size ->
                boxSize = DpSize(
                    density.run { size.width.toDp() },
                    density.run { size.height.toDp() }
                )
            },
            contentAlignment = Alignment.Center
        ) {
            // These two states are written from onSizeChanged during layout. As a result, the
            // title's width limit catches up one recomposition after the side rows change size.
            var navigationSize by remember { mutableStateOf(DpSize.Zero) }
            var actionsSize by remember { mutableStateOf(DpSize.Zero) }
            // A 12 dp inset sits at both outer edges of the bar. The same value is subtracted
            // twice in titleMaxWidth, so the two must stay in step.
            val horizontalPadding = remember { 12.dp }
            // The title slot stays empty so that the real title can be centered on the full bar
            // width instead of the space between the slots.
            CenterAlignedTopAppBar(
                title = {},
                navigationIcon = {
                    Row(
                        modifier = Modifier.onSizeChanged { size ->
                            navigationSize = DpSize(
                                density.run { size.width.toDp() },
                                density.run { size.height.toDp() }
                            )
                        },
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // This leading spacer is part of the measured navigation row, so each side
                        // row is at least 12 dp wide once it has been laid out.
                        Spacer(Modifier.width(horizontalPadding))
                        // The icon box is 24 by 36 dp. ContentScale.Inside only shrinks a vector
                        // that is larger than this box and never enlarges it.
                        if (vector != null) {
                            Styleable(style = {
                                alpha(1f)
                                pressed { alpha(if (onBack == null) 1f else 0.5f) }
                            }) { _, source, style, styleState ->
                                Image(
                                    imageVector = vector,
                                    contentDescription = null,
                                    modifier = Modifier
                                        .size(24.dp, 36.dp)
                                        .styleable(styleState, style)
                                        .clickable(interactionSource = source, onClick = onBack ?: {}),
                                    contentScale = ContentScale.Inside,
                                    colorFilter = color?.let { ColorFilter.tint(it) }
                                )
                            }
                        }
                        // isNullOrEmpty treats an empty string like null, so no clickable text of
                        // zero width is added.
                        if (!backText.isNullOrEmpty()) {
                            Styleable(style = {
                                alpha(1f)
                                pressed { alpha(if (onBackTextClick == null) 1f else 0.5f) }
                            }) { _, source, style, styleState ->
                                Text(
                                    text = backText,
                                    modifier = Modifier
                                        .padding(start = 4.dp)
                                        .styleable(styleState, style)
                                        .clickable(interactionSource = source, onClick = onBackTextClick ?: {}),
                                    color = backTextColor ?: Color.Black.copy(alpha = 0.9f),
                                    fontSize = 14.sp,
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 1
                                )
                            }
                        }
                    }
                },
                actions = {
                    Row(
                        modifier = Modifier.onSizeChanged { size ->
                            actionsSize = DpSize(
                                density.run { size.width.toDp() },
                                density.run { size.height.toDp() }
                            )
                        },
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The 4 dp end padding mirrors the 4 dp start padding on the back text.
                        if (!action.isNullOrEmpty()) {
                            Styleable(style = {
                                alpha(1f)
                                pressed { alpha(if (onActionClick == null) 1f else 0.5f) }
                            }) { _, source, style, styleState ->
                                Text(
                                    text = action,
                                    modifier = Modifier
                                        .padding(end = 4.dp)
                                        .styleable(styleState, style)
                                        .clickable(interactionSource = source, onClick = onActionClick ?: {}),
                                    color = actionColor ?: Color.Black.copy(alpha = 0.9f),
                                    fontSize = 14.sp,
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 1
                                )
                            }
                        }
                        // This icon dims to 0.2 alpha when pressed, which is stronger than the 0.5
                        // used by the other elements.
                        if (actionIcon != null) {
                            Styleable(style = {
                                alpha(1f)
                                pressed { alpha(if (onActionIconClick == null) 1f else 0.2f) }
                            }) { _, source, style, styleState ->
                                Image(
                                    imageVector = actionIcon,
                                    contentDescription = null,
                                    modifier = Modifier
                                        .size(24.dp, 36.dp)
                                        .styleable(styleState, style)
                                        .clickable(interactionSource = source, onClick = onActionIconClick ?: {}),
                                    contentScale = ContentScale.Inside,
                                    colorFilter = actionIconColor?.let { ColorFilter.tint(it) }
                                )
                            }
                        }
                        // The trailing spacer mirrors the leading one and counts toward
                        // actionsSize.
                        Spacer(Modifier.width(horizontalPadding))
                    }
                },
                expandedHeight = TopAppBarDefaults.TopAppBarExpandedHeight,
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = containerColor,
                    scrolledContainerColor = containerColor,
                )
            )
            // The title is a child of the Box, so contentAlignment Center places it at the middle
            // of the whole bar regardless of how wide each side is.
            if (!title.isNullOrEmpty()) {
                Styleable(style = {
                    alpha(1f)
                    pressed { alpha(if (onTitleClick == null) 1f else 0.5f) }
                }) { _, source, style, styleState ->
                    val sideWidth = remember(navigationSize, actionsSize) {
                        // The wider side is used on both sides, so a title centered on the bar
                        // cannot overlap either side row.
                        max(navigationSize.width, actionsSize.width)
                    }
                    // Keep the centered title clear of the wider side slot on both sides.
                    val titleMaxWidth = remember(boxSize, sideWidth) {
                        val boxWidth = boxSize.width
                        when {
                            // A zero box width means the bar has not been measured yet. Returning
                            // 0 here leads to Dp.Unspecified, which means no width limit.
                            boxWidth == 0.dp -> 0.dp
                            // Once laid out, each side row is at least 12 dp wide because of its
                            // spacer, so this zero case only occurs before measurement.
                            sideWidth == 0.dp -> 0.dp
                            else -> boxWidth - horizontalPadding - sideWidth - sideWidth - horizontalPadding
                        }
                    }
                    // windowInsetsPadding applies the same insets as the bar, keeping the overlaid
                    // title in line with the bar's content below any status bar. Auto-size first
                    // tries sizes from 18 sp down to 14 sp in 0.1 sp steps. After that, the text
                    // wraps to at most two lines and is ellipsized.
                    Text(
                        text = title,
                        modifier = Modifier
                            .windowInsetsPadding(TopAppBarDefaults.windowInsets)
                            .widthIn(max = if (titleMaxWidth == 0.dp) Dp.Unspecified else titleMaxWidth)
                            .styleable(styleState, style)
                            .clickable(interactionSource = source, onClick = onTitleClick ?: {}),
                        color = titleColor ?: Color.Black.copy(alpha = 0.9f),
                        autoSize = TextAutoSize.StepBased(
                            minFontSize = 14.sp,
                            maxFontSize = 18.sp,
                            stepSize = 0.1.sp
                        ),
                        fontWeight = FontWeight.Medium,
                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Ellipsis,
                        softWrap = true,
                        maxLines = 2
                    )
                }
            }
        }
    }
}

/**
 * Fills every slot at once, with handlers on each element and a semi-transparent container, to
 * show the full layout and the pressed-state dimming together.
 */
@Composable
private fun AppTitlePreview() {
    // Because both a back icon and a back text are given here, the navigation row is wider than
    // the action row in most cases, so the title limit is driven by the left side.
    AppTitle(
        vector = PrinodexIcons.NavBack,
        onBack = {},
        backText = "返回",
        onBackTextClick = {},
        title = "一个标题",
        onTitleClick = {},
        action = "完成",
        onActionClick = {},
        actionIcon = PrinodexIcons.IconClose,
        onActionIconClick = {},
        containerColor = Color.White.copy(alpha = 0.3f),
    )
}
