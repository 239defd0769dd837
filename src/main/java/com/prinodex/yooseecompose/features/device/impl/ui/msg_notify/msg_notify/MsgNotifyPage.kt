/*
 * Renders the message-notification settings screen for one device: a master switch, a notification
 * time-period row and, when the device supports it, a push-interval row. MsgNotifyPage is the only
 * part that touches the view model. It collects uiState and intervalOptionsFlow as Compose state,
 * forwards a time period returned from the time-period screen into the view model, and hands plain
 * state and callbacks to the other composables. MsgNotifyPageContent holds the only local UI
 * state, which is whether the interval bottom sheet is open. Below the switch, the setting rows
 * dim and stop taking taps while notifications are off.
 */
package com.prinodex.yooseecompose.features.device.impl.ui.msg_notify.msg_notify

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel

import com.prinodex.kmp.kormatter.format
import com.prinodex.kmpbase.resource.icons.IconCellRightArrow
import com.prinodex.kmpbase.resource.icons.NavBack
import com.prinodex.kmpbase.resource.icons.PrinodexIcons
import com.prinodex.kmpbase.resource.text.AA2274
import com.prinodex.kmpbase.resource.text.AA2277
import com.prinodex.kmpbase.resource.text.AA2731
import com.prinodex.kmpbase.resource.text.AA2732
import com.prinodex.kmpbase.resource.text.AA3153
import com.prinodex.kmpbase.resource.text.AA3322
import com.prinodex.kmpbase.resource.text.AA3323
import com.prinodex.kmpbase.resource.text.AA3324
import com.prinodex.kmpbase.resource.text.AA3325
import com.prinodex.kmpbase.resource.text.AA3326
import com.prinodex.kmpbase.resource.text.PrinodexString
import com.prinodex.kmpbase.resource.text.text
import com.prinodex.kmpbase.uiwidget.PrinodexSwitch
import com.prinodex.yooseecompose.features.device.impl.ui.msg_notify.MsgNotifyUiState
import com.prinodex.yooseecompose.features.device.impl.ui.msg_notify.MsgNotifyViewModel
import com.prinodex.yooseecompose.features.device.impl.ui.msg_notify.msg_notify_time_period.TimePeriodResult
import com.prinodex.yooseecompose.features.device.impl.ui.msg_notify.widgets.MsgNotifyIntervalBottomSheet

import app.format.ClockTimeFormatter

/**
 * The viewModel initializer lambda runs only when the current ViewModelStoreOwner has no
 * MsgNotifyViewModel yet. A later change of deviceId therefore reuses the existing instance
 * instead of building a new one.
 */
@Composable
fun MsgNotifyPage(
    deviceId: String,
    savedTimePeriod: TimePeriodResult? = null,
    onBack: () -> Unit = {},
    onNavigateToTimePeriod: () -> Unit = {},
    vm: MsgNotifyViewModel = viewModel { MsgNotifyViewModel(deviceId) }
) {
    // Keyed on savedTimePeriod, this effect runs on first composition and again each time a
    // different value arrives. Recompositions with the same value do not re-apply it, and a null
    // value does nothing.
    LaunchedEffect(savedTimePeriod) {
        savedTimePeriod?.let {
            vm.applyTimePeriod(it.startTime, it.endTime, it.repeatDays)
        }
    }
    // Each emission from either flow triggers a recomposition with the new value, so the content
    // below always reflects the latest view model state.
    val uiState by vm.uiState.collectAsState()
    val intervalOptions by vm.intervalOptionsFlow.collectAsState()

    // Binding vm::toggleNotify and vm::updateIntervalIndex here keeps every composable below free
    // of any reference to the view model.
    MsgNotifyPageContent(
        uiState = uiState,
        intervalOptions = intervalOptions,
        onBack = onBack,
        onToggleNotify = vm::toggleNotify,
        updateIntervalIndex = vm::updateIntervalIndex,
        onNavigateToTimePeriod = onNavigateToTimePeriod,
    )
}

@Composable
fun MsgNotifyPageContent(
    uiState: MsgNotifyUiState,
    intervalOptions: List<Int>,
    onBack: () -> Unit = {},
    onToggleNotify: (Boolean) -> Unit,
    updateIntervalIndex: (Int) -> Unit,
    onNavigateToTimePeriod: () -> Unit,
) {
    // Held with remember, not rememberSaveable, so the open sheet survives recomposition but not
    // recreation of the composition.
    var intervalSheetShown by remember { mutableStateOf(false) }
    Scaffold(
        topBar = {
            MsgNotifyTopBar(onBack)
        },
        containerColor = Color(0xFFF5F5F5)
    ) { padding ->
        MsgNotifyContent(
            modifier = Modifier.padding(padding),
            uiState = uiState,
            intervalOptions = intervalOptions,
            onToggleNotify = onToggleNotify,
            onNavigateToTimePeriod = onNavigateToTimePeriod,
            onShowIntervalSheet = { intervalSheetShown = true }
        )
    }
    // The sheet is composed after the Scaffold and only while the flag is set. It receives the
    // current intervalIndex as its starting value. Only onDismiss clears the flag here; onConfirm
    // just forwards the chosen index.
    if (intervalSheetShown) {
        MsgNotifyIntervalBottomSheet(
            initialValue = uiState.intervalIndex,
            intervalOptions = intervalOptions,
            onConfirm = { updateIntervalIndex(it) },
            onDismiss = { intervalSheetShown = false }
        )
    }
}

@Composable
fun MsgNotifyContent(
    modifier: Modifier = Modifier,
    uiState: MsgNotifyUiState,
    intervalOptions: List<Int>,
    onToggleNotify: (Boolean) -> Unit,
    onNavigateToTimePeriod: () -> Unit,
    onShowIntervalSheet: () -> Unit
) {
    // The Scaffold padding is applied before fillMaxSize and verticalScroll, so the scrolling area
    // starts below the top bar.
    Column(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
    ) {
        Spacer(modifier = Modifier.height(12.dp))
        NotifySwitchRow(
            checked = uiState.notifyEnabled,
            onCheckedChange = onToggleNotify
        )
        NotifySettingsSection(
            uiState = uiState,
            intervalOptions = intervalOptions,
            onTimePeriodClick = onNavigateToTimePeriod,
            onIntervalClick = onShowIntervalSheet
        )
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MsgNotifyTopBar(
    onBack: () -> Unit
) {
    // The back control is an Image with a click handler and no content description. The bar height
    // is fixed at 44.dp through expandedHeight.
    CenterAlignedTopAppBar(
        title = { Text(PrinodexString.AA2274) },
        navigationIcon = {
            Image(
                imageVector = PrinodexIcons.NavBack,
                contentDescription = null,
                modifier = Modifier
                    .padding(start = 12.dp)
                    .size(24.dp)
                    .clickable(onClick = onBack)
            )
        },
        expandedHeight = 44.dp,
        colors = TopAppBarDefaults.topAppBarColors(containerColor = Color.White)
    )
}

@Composable
fun NotifySettingsSection(
    uiState: MsgNotifyUiState,
    intervalOptions: List<Int>,
    onTimePeriodClick: () -> Unit,
    onIntervalClick: () -> Unit,
) {
    // Both suffix strings are read during composition, but only aa2732 is a key of the remember
    // below.
    val aa2731 = PrinodexString.AA2731
    val aa2732 = PrinodexString.AA2732
    // An end time not after the start time falls on the next day
    val timePeriodValue = remember(uiState.startTime, aa2732, uiState.endTime) {
        // Example: a start of 22:00 and an end of 06:00 give start >= end, so the aa2732 suffix is
        // used. A start of 08:00 and an end of 18:00 give aa2731. Equal start and end times also
        // take aa2732.
        val endTimeSuffix = if (uiState.startTime >= uiState.endTime) aa2732 else aa2731
        "${ClockTimeFormatter.formatShort(uiState.startTime)}-${endTimeSuffix} ${ClockTimeFormatter.formatShort(uiState.endTime)}"
    }
    Column {
        // The section header dims from alpha 0.6 to 0.38 when notifications are off, matching the
        // disabled rows below it.
        Text(
            text = PrinodexString.AA2277,
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, end = 16.dp, top = 24.dp, bottom = 12.dp),
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
            color = Color.Black.copy(alpha = if (uiState.notifyEnabled) 0.6f else 0.38f),
        )
        Column(
            modifier = Modifier.background(Color.White)
        ) {
            MsgNotifySettingRow(
                title = PrinodexString.text("消息通知时间段") { AA3322 },
                subtitle = PrinodexString.text("在消息通知时间段内开启消息通知") { AA3323 },
                value = timePeriodValue,
                enabled = uiState.notifyEnabled,
                onClick = onTimePeriodClick
            )
            // Both the divider and the interval row are omitted entirely when the device does not
            // support the push-interval setting.
            if (uiState.supportPushIntervalSetting) {
                HorizontalDivider(
                    thickness = 0.5.dp,
                    color = Color(0x0D000000)
                )
                // uiState.intervalIndex must be a valid index into intervalOptions; an empty list
                // or an out-of-range index throws here. The integer division truncates, so 300
                // gives 5, 90 gives 1, and any value below 60 gives 0.
                val intervalInMinutes = intervalOptions[uiState.intervalIndex] / 60
                MsgNotifySettingRow(
                    title = PrinodexString.text("消息通知间隔") { AA3324 },
                    subtitle = PrinodexString.text("告警较多时，可增大间隔减少干扰") { AA3325 },
                    value = if (intervalInMinutes == 0) {
                        // A computed value of 0 minutes shows this text instead of a minute count.
                        PrinodexString.text("没有间隔") { AA3153 }
                    } else {
                        // The %s placeholder receives the whole-minute count, so 300 renders with
                        // 5 in place of %s.
                        PrinodexString.text("%s分钟") { AA3326 }.format(intervalInMinutes)
                    },
                    enabled = uiState.notifyEnabled,
                    onClick = onIntervalClick
                )
            }
        }
    }
}

@Composable
fun MsgNotifySettingRow(
    title: String,
    subtitle: String,
    value: String,
    enabled: Boolean,
    onClick: () -> Unit,
) {
    // Each alpha is lowered when the row is disabled, so the title, subtitle, value and arrow fade
    // together.
    val titleAlpha = if (enabled) 0.9f else 0.38f
    val subtitleAlpha = if (enabled) 0.38f else 0.2f
    val valueAlpha = if (enabled) 0.38f else 0.2f
    val arrowAlpha = if (enabled) 1f else 0.38f

    // Because clickable comes before padding, the tap and ripple area covers the padded row. With
    // enabled set to false, the row ignores taps but still draws.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 72.dp)
            .clickable(enabled = enabled, onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 15.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the title and subtitle all width left after the spacers, value and
        // arrow. Long titles wrap here instead of pushing the value off screen.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = title,
                fontSize = 16.sp,
                color = Color.Black.copy(alpha = titleAlpha),
            )
            Spacer(modifier = Modifier.height(2.dp))
            Text(
                text = subtitle,
                fontSize = 12.sp,
                lineHeight = 16.sp,
                color = Color.Black.copy(alpha = subtitleAlpha),
            )
        }
        Spacer(modifier = Modifier.width(16.dp))
        // The value is capped at 112.dp and end-aligned, so long values wrap within that width
        // next to the arrow.
        Text(
            modifier = Modifier.widthIn(max = 112.dp),
            text = value,
            fontSize = 14.sp,
            lineHeight = 20.sp,
            color = Color.Black.copy(alpha = valueAlpha),
            textAlign = TextAlign.End,
        )
        Spacer(modifier = Modifier.width(4.dp))
        Icon(
            imageVector = PrinodexIcons.IconCellRightArrow,
            contentDescription = null,
            modifier = Modifier.size(width = 12.dp, height = 24.dp),
            tint = Color.Black.copy(alpha = arrowAlpha),
        )
    }
}

@Composable
fun NotifySwitchRow(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit
) {
    // Unlike the setting rows, this row never dims and its switch is never disabled, so
    // notifications can always be turned back on. It reuses the AA2277 text that also heads the
    // settings section.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(56.dp)
            .background(Color.White)
            .padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = PrinodexString.AA2277,
            fontSize = 16.sp,
            color = Color.Black.copy(alpha = 0.9f)
        )
        // The weighted spacer takes all free width, pushing the switch to the end of the row.
        Spacer(modifier = Modifier.weight(1f))
        PrinodexSwitch(
            checked = checked,
            onCheckedChange = onCheckedChange,
            width = 42.dp,
            height = 24.dp,
        )
    }
}
