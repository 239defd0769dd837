package com.prinodex.kmpbase.uiwidget

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.prinodex.kmpbase.theme.PrinodexColors

/**
 * @param checkedTrackColor track color while the switch is checked
 * @param thumbPadding gap in between the thumb and the track edge
 *
 * * Behavior:
 *
 * Checked	Track animates to checkedTrackColor → thumb moves to the end
 * Unchecked	Track back to uncheckedTrackColor → thumb moves to the start
 */
@Composable
fun PrinodexSwitch(
    checked: Boolean,
    onCheckedChange: ((Boolean) -> Unit)?,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    // track is the background behind the thumb
    checkedTrackColor: Color = PrinodexColors.primary,
    uncheckedTrackColor: Color = Color(0xFFE5E5EA),

    // thumb is the moving round circle
    thumbColor: Color = Color.White,

    // total size of the whole switch
    width: Dp = 42.dp,
    height: Dp = 24.dp,

    // a gap between the thumb and the track edge
    thumbPadding: Dp = 2.dp
) {
    // Track and thumb both animate over 200 ms, so color and position finish together.
    val trackColor by animateColorAsState(
        targetValue = if (checked) checkedTrackColor else uncheckedTrackColor,
        animationSpec = tween(durationMillis = 200),
        label = "track_color"
    )

    // calculate thumbSize as a square
    val thumbSize = height - thumbPadding * 2
    // With the defaults (42×24, padding 2), the thumb is 20 wide. It sits at 2 when unchecked and
    // at 42 − 20 − 2 = 20 when checked, leaving an equal 2 dp gap at each end.
    val thumbOffset by animateDpAsState(
        targetValue = if (checked) width - thumbSize - thumbPadding else thumbPadding,
        animationSpec = tween(200),
        label = "thumb_offset"
    )

    // Remembered so the same source survives recomposition. With indication set to null, no ripple
    // is drawn on click.
    val interactionSource = remember { MutableInteractionSource() }

    // RoundedCornerShape(50) means 50 percent, giving the track fully round ends.
    Box(
        modifier = modifier
            .size(width, height)
            .clip(RoundedCornerShape(50))
            .background(trackColor)
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                enabled = enabled
            ) {
                // Stateless: a null callback makes the click a no-op, and the thumb moves only
                // once the caller passes the new checked value.
                onCheckedChange?.invoke(!checked)
            },
        contentAlignment = Alignment.CenterStart
    ) {
        Box(
            modifier = Modifier
                .padding(start = thumbOffset)
                .size(thumbSize)
                .clip(CircleShape)
                .background(thumbColor)
        )
    }
}
