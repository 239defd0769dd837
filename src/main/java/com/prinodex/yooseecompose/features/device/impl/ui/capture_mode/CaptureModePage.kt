/*
 * Shows one device's capture presets as a list of selectable cards and lets the user save the
 * choice. CaptureModePage reads state from CaptureModeViewModel, which is built once per device
 * id. It draws each non-null preset with CaptureModeCard. A tap on a card goes back through
 * selectFps, and the save icon calls save. The page only displays those flows and forwards taps;
 * it keeps no state of its own.
 */
package com.prinodex.yooseecompose.features.device.impl.ui.capture_mode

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
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.LineHeightStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.prinodex.kmpbase.architecture.AppTitle
import com.prinodex.kmpbase.architecture.PrinodexScaffold
import com.prinodex.kmpbase.resource.icons.PrinodexIcons
import com.prinodex.kmpbase.resource.icons.CheckboxUnChecked
import com.prinodex.kmpbase.resource.icons.IconSave
import com.prinodex.kmpbase.resource.icons.NavBack
import com.prinodex.kmpbase.resource.text.PrinodexString
import com.prinodex.kmpbase.resource.text.text
import com.prinodex.kmpbase.theme.PrinodexColors
import com.prinodex.kmpbase.uiwidget.LottieLoadingOverlay
import com.prinodex.kmpbase.uiwidget.PrinodexCheckBox

@Composable
fun CaptureModePage(
    deviceId: String,
    model: CaptureModeViewModel = viewModel(
        factory = viewModelFactory {
            // The initializer runs only when the ViewModel store has no CaptureModeViewModel yet.
            // The deviceId captured here is fixed for that instance, so a later call with a
            // different deviceId reuses the existing model.
            initializer {
                CaptureModeViewModel(deviceId = deviceId)
            }
        }
    ),
    onBack: () -> Unit = {},
) {
    // Each collectAsState subscribes to a ViewModel flow, so any emission recomposes this page.
    val fpsOptions by model.fpsOptions.collectAsState()
    val selectedPreset by model.selectedPreset.collectAsState()
    val hasModified by model.hasModified.collectAsState()
    val refreshing by model.refreshing.collectAsState()
    val saving by model.saving.collectAsState()
    // Null entries are dropped on every recomposition, so the list only ever holds real presets;
    // an empty or all-null list renders no cards.
    val fpsList = fpsOptions.filterNotNull()

    // The save icon turns primary once hasModified is true and is muted otherwise. Its click still
    // calls save in both cases, so any gating has to happen inside the ViewModel.
    PrinodexScaffold(
        model,
        containerColor = PrinodexColors.pageBackground,
        topBar = {
            AppTitle(
                vector = PrinodexIcons.NavBack,
                onBack = onBack,
                title = PrinodexString.text("拍摄模式"),
                actionIcon = PrinodexIcons.IconSave,
                actionIconColor = if (hasModified) PrinodexColors.primary else PrinodexColors.textMuted,
                onActionIconClick = model::save,
            )
        },
    ) { padding, _: CaptureModeViewModel ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
        ) {
            Text(
                text = PrinodexString.text("移动侦测设置"),
                color = PrinodexColors.black60,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, top = 10.dp, end = 16.dp),
            )
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(10.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                // With key set to null, the lazy list identifies rows by position. If the preset
                // order changes, a card's position-bound state follows the index rather than the
                // preset.
                items(
                    items = fpsList,
                    key = null,
                    contentType = { null }
                ) { preset ->
                    CaptureModeCard(
                        title = PrinodexString.text("${preset.fps}fps"),
                        checked = selectedPreset == preset,
                        subtitle = PrinodexString.text("${preset.width}X${preset.height}"),
                        onClick = { model.selectFps(preset) },
                    )
                }
            }
        }
        // The overlay appears while either a refresh or a save is in progress and goes away only
        // when both flags are false.
        if (refreshing || saving) LottieLoadingOverlay()
    }
}

/**
 * Draws one preset: a title row with a circled question mark and a checkbox, a thin divider, then
 * a placeholder square with the resolution on the right.
 */
@Composable
private fun CaptureModeCard(
    title: String,
    checked: Boolean,
    subtitle: String,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // Clipping comes before clickable, so the press ripple stays inside the 12dp rounded corners.
    // The background is drawn with the same shape.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .clickable(onClick = onClick)
            .background(Color.White, RoundedCornerShape(12.dp))
            .padding(10.dp)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = title,
                fontSize = 16.sp,
                color = PrinodexColors.textPrimary,
            )
            // The weighted spacer takes all leftover width, which pushes the badge and checkbox to
            // the right edge.
            Spacer(modifier = Modifier.weight(1f))
            Box(
                modifier = Modifier
                    .size(16.dp)
                    .border(1.dp, PrinodexColors.textTertiary, CircleShape),
                contentAlignment = Alignment.Center,
            ) {
                // The line height is set equal to the 10sp font, and both ends are trimmed. This
                // keeps the glyph vertically centred inside the 16dp circle instead of sitting
                // low.
                Text(
                    text = PrinodexString.text("?"),
                    fontSize = 10.sp,
                    color = PrinodexColors.textTertiary,
                    lineHeight = 10.sp,
                    style = LocalTextStyle.current.copy(
                        lineHeightStyle = LineHeightStyle(
                            alignment = LineHeightStyle.Alignment.Center,
                            trim = LineHeightStyle.Trim.Both
                        )
                    )
                )
            }
            Spacer(modifier = Modifier.width(8.dp))
            // The new checked value is ignored and onClick is called, so tapping the checkbox does
            // the same as tapping the card. No tint is passed when checked, and the muted tint is
            // used when unchecked.
            PrinodexCheckBox(
                checked = checked,
                uncheckedIcon = PrinodexIcons.CheckboxUnChecked,
                tint = if (checked) null else PrinodexColors.textMuted,
                onCheckedChange = { onClick() },
            )
        }
        HorizontalDivider(
            modifier = Modifier.padding(horizontal = 8.dp, vertical = 10.dp),
            color = Color.Black.copy(alpha = 0.05f),
            thickness = 0.5.dp,
        )
        Row(verticalAlignment = Alignment.CenterVertically) {
            // A fixed 24dp rounded square filled with the media placeholder colour. It has no
            // content.
            Box(
                modifier = Modifier
                    .size(24.dp)
                    .background(PrinodexColors.mediaPlaceholder, RoundedCornerShape(4.dp))
            )
            Spacer(modifier = Modifier.weight(1f))
            Text(
                text = subtitle,
                fontSize = 14.sp,
                color = PrinodexColors.textSecondary,
            )
        }
    }
}
