/*
 * Shows a modal bottom-sheet list picker over a dimmed backdrop, where the user marks one option
 * and then confirms it. PrinodexBottomSheetPicker keeps the marked index in its own state and
 * draws a PickerHeader, then one ListPickerOption row per option, then a confirm button. Tapping a
 * row only changes that local index, and the caller hears nothing until confirm, which reports the
 * index rather than the option's value. Tapping the backdrop or the header's close icon calls
 * onCancel instead.
 */
package com.prinodex.kmpbase.uiwidget.picker

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Button
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.prinodex.kmpbase.resource.icons.IconClose
import com.prinodex.kmpbase.resource.icons.PrinodexIcons
import com.prinodex.kmpbase.theme.PrinodexColors
import com.prinodex.kmpbase.uiwidget.ThinStrokeRadioButton

/**
 * Draws one selectable row, with a label, an optional second line and a radio mark at the end.
 */
@Composable
private fun ListPickerOption(
    label: String,
    subLabel: String = "",
    selected: Boolean,
    onClick: () -> Unit,
) {
    // The whole row is clickable, and the radio button gets the same onClick, so tapping either
    // one selects the option.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the text column all width the radio button does not use, which keeps
        // the radio pinned to the end even for long labels.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = label,
                color = PrinodexColors.textPrimary,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
            )
            // A blank subLabel, including the default "" or whitespace only, drops both the spacer
            // and the second line, so single-line rows stay compact.
            if (subLabel.isNotBlank()) {
                Spacer(modifier = Modifier.height(4.dp))
                Text(
                    text = subLabel,
                    color = PrinodexColors.textSecondary,
                    fontSize = 13.sp,
                )
            }
        }
        ThinStrokeRadioButton(
            selected = selected,
            onClick,
            selectedColor = PrinodexColors.primary,
            unselectedColor = PrinodexColors.textMuted
        )
    }
}

@Composable
private fun PickerHeader(
    title: String,
    onCancel: () -> Unit,
) {
    // Draws the title row, at least 56dp tall, with the title centered and the close icon at the
    // end.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 56.dp)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // The 32dp side padding keeps a long centered title from running under the close icon.
        Text(
            text = title,
            modifier = Modifier
                .align(Alignment.Center)
                .padding(horizontal = 32.dp),
            color = PrinodexColors.textPrimary,
            fontSize = 18.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center,
        )
        Icon(
            PrinodexIcons.IconClose,
            contentDescription = "关闭",
            Modifier
                .align(Alignment.CenterEnd)
                .clickable(onClick = onCancel),
        )
    }
}

@Composable
fun <T> PrinodexBottomSheetPicker(
    title: String,
    options: List<PickerOption<T>>,
    initialIndex: Int,
    onCancel: () -> Unit,
    onConfirm: (selectedIndex: Int) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Keying remember on initialIndex resets the local choice whenever the caller passes a new
    // initial index. No range check is made: an index outside 0..lastIndex marks no row, and
    // confirm reports it unchanged unless a row is tapped.
    var selected by remember(initialIndex) { mutableIntStateOf(initialIndex) }

    // The full-screen scrim closes the picker through onCancel when the user taps outside the
    // sheet.
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(PrinodexColors.scrim)
            .clickable(onClick = onCancel),
        contentAlignment = Alignment.BottomCenter,
    ) {
        // clip comes before background so the white fill follows the rounded top corners. The
        // click handler has no indication and does nothing; it takes taps on the sheet so they do
        // not reach the scrim and cancel.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
                .background(PrinodexColors.white)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = {},
                )
                .padding(bottom = 16.dp)
                .navigationBarsPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            PickerHeader(title = title, onCancel)

            // Rows compare their position with the local index, so exactly one row is marked when
            // the index is in range.
            options.forEachIndexed { index, option ->
                ListPickerOption(
                    label = option.label,
                    subLabel = option.subLabel,
                    selected = index == selected,
                    onClick = { selected = index },
                )
                // Dividers go only between rows. With three options, indices 0 and 1 get one each
                // and the last row gets none.
                if (index < options.lastIndex) {
                    Divider(
                        modifier = Modifier.padding(),
                        color = Color.Black.copy(alpha = 0.05f),
                        thickness = 0.5.dp
                    )
                }
            }

            val btnShape = RoundedCornerShape(22.dp)
            // Confirm passes the currently marked index; mapping it back to an option is left to
            // the caller.
            Button(
                onClick = { onConfirm(selected) },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, top = 16.dp, end = 16.dp)
                    .height(44.dp),
                elevation = null,
                shape = btnShape,
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = PrinodexColors.primary,
                    contentColor = Color.White,
                ),
                content = ComposableSingletonsPrinodexBottomSheetPickerKt.confirmButtonContent,
            )
        }
    }
}

/**
 * The preview mixes rows with and without a subLabel so both row layouts can be seen.
 */
@Preview
@Composable
private fun PrinodexBottomSheetPickerPreview() {
    val list = listOf(
        PickerOption(label = "选项一", value = 1, subLabel = "副标题描述"),
        PickerOption(label = "选项二", value = 2),
        PickerOption(label = "选项三", value = 3, subLabel = "另一条副标题")
    )
    PrinodexBottomSheetPicker(
        title = "请选择",
        options = list,
        initialIndex = 0,
        onCancel = {},
        onConfirm = {},
    )
}
