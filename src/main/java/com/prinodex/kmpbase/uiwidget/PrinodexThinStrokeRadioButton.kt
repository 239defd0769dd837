/*
 * Draws a 20 dp radio indicator on a Canvas: a stroked ring, plus a filled dot when selected, both
 * in the color picked by selected. The canvas is toggleable with the radio-button role and no
 * press indication, and a toggle only calls onClick, so the caller owns the selected state.
 */
package com.prinodex.kmpbase.uiwidget

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.selection.toggleable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun ThinStrokeRadioButton(
    selected: Boolean,
    onClick: () -> Unit,
    selectedColor: Color,
    unselectedColor: Color,
    modifier: Modifier = Modifier,
    strokeWidth: Dp = 1.2.dp,
) {
    val color = if (selected) selectedColor else unselectedColor
    val source = remember { MutableInteractionSource() }

    // The ring radius subtracts half the stroke so the stroke stays inside the bounds: at 20 dp
    // with a 1.2 dp stroke, the radius is 10 - 0.6 = 9.4 dp.
    Canvas(
        modifier = modifier
            .size(20.dp)
            .toggleable(
                value = selected,
                interactionSource = source,
                indication = null,
                role = Role.RadioButton,
                onValueChange = { onClick.invoke() },
            ),
        onDraw = {
            drawCircle(
                color = color,
                radius = size.minDimension / 2 - strokeWidth.toPx() / 2f,
                style = Stroke(width = strokeWidth.toPx())
            )
            if (selected) {
                // The dot scales with the smaller side and not with the stroke: 20 / 4.5 ≈ 4.4 dp.
                drawCircle(color = color, radius = size.minDimension / 4.5f)
            }
        }
    )
}
