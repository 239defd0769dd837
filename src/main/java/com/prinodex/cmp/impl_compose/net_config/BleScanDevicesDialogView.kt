/*
 * Shows a dialog body that lists nearby BLE devices reported by the caller and lets the user
 * rescan or pick one to add. BleScanDevicesDialogView cleans the incoming list and shows a looping
 * Lottie animation from Loading while nothing usable remains. Otherwise it hands the cleaned list
 * to DeviceList, which renders one row per device with an add button. Taps only go back through
 * the onScanClick and onItemClick callbacks, so scanning state stays with the caller.
 */
package com.prinodex.cmp.impl_compose.net_config

import androidx.annotation.DrawableRes
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.landalia.res_shared.R
import com.prinodex.kmpbase.gwble.model.GwBleDevice
import logging.Logger2

/**
 * Stateless apart from remembered values: the caller must pass a new devices list to update the
 * view, and the default callbacks do nothing.
 */
@Composable
fun BleScanDevicesDialogView(
    devices: List<GwBleDevice>,
    onScanClick: () -> Unit = {},
    onItemClick: (GwBleDevice) -> Unit = {},
    @DrawableRes iconRes: Int = R.drawable.ic_device_default
) {
    // Keyed on devices, so the log runs again only when the list changes by equality, not on every
    // recomposition.
    LaunchedEffect(devices) {
        Logger2.info("BleScanDevicesDialogView", "扫描到设备：${devices.map { "{id=${it.deviceId}, name=${it.name}}" }}")
    }

    // Devices without an id are dropped, duplicates by identifier or id removed, sorted by id
    val filteredDevices = remember(devices) {
        // distinctBy keeps the first occurrence, so input order decides which entry survives. For
        // example, [A(id=2), B(id=2), C(id=1)] with distinct identifiers becomes [A, C] after the
        // id pass, then [C, A] after sorting. Recomputed only when devices changes.
        devices
            .filter { it.deviceId != null }
            .distinctBy { it.identifier }
            .distinctBy { it.deviceId }
            .sortedWith { o1, o2 -> compareValues(o1.deviceId, o2.deviceId) }
    }

    Column(
        Modifier
            .fillMaxSize()
            .clip(RoundedCornerShape(16.dp))
            .background(colorResource(R.color.dialog_background)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Fixed 72dp header, matching the minimum row height used in DeviceList.
        Box(Modifier.fillMaxWidth().height(56.dp + 16.dp), contentAlignment = Alignment.Center) {
            Text(
                stringResource(R.string.ble_scan_title),
                color = colorResource(R.color.text_primary),
                fontSize = 18.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center
            )
        }

        // weight(1f) gives this box whatever height the title and the scan button leave over, so
        // the list scrolls inside it instead of pushing the button off screen.
        Box(
            Modifier
                .fillMaxSize()
                .weight(1f),
            contentAlignment = Alignment.Center
        ) {
            // The animation target is only the boolean, so it plays when switching between the
            // loading view and the list, not when devices are added to a non-empty list. A list
            // where every device lacks an id also counts as empty and keeps showing Loading.
            AnimatedContent(filteredDevices.isEmpty(), Modifier.fillMaxSize()) { isEmpty ->
                if (isEmpty) {
                    Loading()
                } else {
                    DeviceList(filteredDevices, iconRes, onItemClick)
                }
            }
        }

        // The 24dp top padding comes before the inner padding and the border, so the outline is
        // drawn inset by 12dp on each side, and only that 44dp outlined area responds to taps.
        // indication = null removes the ripple.
        Box(
            Modifier
                .padding(top = 24.dp)
                .fillMaxWidth()
                .padding(start = 12.dp, end = 12.dp, bottom = 16.dp)
                .height(44.dp)
                .border(
                    1.dp,
                    color = colorResource(R.color.button_border),
                    RoundedCornerShape(24.5.dp)
                )
                .then(
                    Modifier.clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = onScanClick
                    )
                ),
            contentAlignment = Alignment.Center
        ) {
            Text(
                stringResource(R.string.scan_button),
                color = colorResource(R.color.text_primary),
                fontSize = 16.sp
            )
        }
    }
}

@Composable
fun Loading() {
    // The composition is null until the asset loads, and LottieAnimation draws nothing until then.
    val composition by rememberLottieComposition(LottieCompositionSpec.Asset("scan_ble.json"))
    // Int.MAX_VALUE iterations keeps the animation looping for as long as Loading stays in
    // composition.
    val progress by animateLottieCompositionAsState(
        composition,
        isPlaying = true,
        restartOnPlay = false,
        iterations = Int.MAX_VALUE
    )
    // Passing progress as a lambda lets the animation frame be read when drawing instead of
    // recomposing Loading on every frame.
    LottieAnimation(composition, { progress }, Modifier.fillMaxSize())
}

@Composable
fun DeviceList(
    devices: List<GwBleDevice>,
    @DrawableRes iconRes: Int,
    onItemClick: (GwBleDevice) -> Unit
) {
    LazyColumn {
        // Item keys must be unique within the LazyColumn, so callers must not pass two devices
        // with the same identifier. The filtering in BleScanDevicesDialogView ensures this. Stable
        // keys also let animateItem animate rows as the sorted order changes. The content type is
        // the device's runtime class.
        items(
            devices.size,
            { devices[it].identifier },
            { devices[it]::class }) { index ->
            val it = devices[index]
            Row(
                Modifier
                    .fillMaxWidth()
                    .heightIn(56.dp + 16.dp)
                    .animateItem(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                Image(
                    painter = painterResource(iconRes),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(start = 12.dp)
                        .size(28.dp + 20.dp),
                    contentScale = ContentScale.Inside
                )
                Box(
                    modifier = Modifier
                        .padding(start = 8.dp, top = 16.dp, end = 8.dp, bottom = 16.dp)
                        .fillMaxSize()
                        .weight(1f),
                    contentAlignment = Alignment.CenterStart
                ) {
                    // deviceId is shown as-is, so a direct caller passing a device without an id
                    // would get the text null.
                    Text(
                        "${stringResource(R.string.device_id_label)}: ${it.deviceId}",
                        style = TextStyle(
                            color = colorResource(R.color.text_secondary),
                            fontSize = 14.sp
                        )
                    )
                }
                // The test tag is repeated on every row's button, so tests must pick one by
                // position or context. The click reports this row's device.
                Box(
                    Modifier
                        .testTag("btn_add_device")
                        .padding(end = 12.dp)
                        .height(28.dp + 4.dp)
                        .widthIn(56.dp + 8.dp)
                        .background(
                            colorResource(R.color.button_background),
                            RoundedCornerShape(16.dp)
                        )
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null
                        ) { onItemClick(it) },
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        stringResource(R.string.add_device), modifier = Modifier
                            .padding(horizontal = 8.dp),
                        color = colorResource(R.color.dialog_background),
                        fontSize = 14.sp
                    )
                }
            }
            // Dividers go only between rows, so three devices get two 0.5dp dividers and the last
            // row has none.
            if (index != devices.lastIndex) {
                HorizontalDivider(
                    thickness = 1.dp / 2,
                    color = colorResource(R.color.divider)
                )
            }
        }
    }
}
