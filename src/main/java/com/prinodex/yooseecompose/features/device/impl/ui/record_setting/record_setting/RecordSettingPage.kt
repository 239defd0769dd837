/*
 * Shows one device's recording settings from RecordSettingViewModel's uiState and sends every tap
 * back to that view model. Whole sections and rows appear or hide on state flags such as
 * sdCardInserted, platform, cardRecordEnabled and showCloudRecordSection. Pickers, alert dialogs
 * and a single toast are composed after the Scaffold, each driven by its own state flag. While
 * showRecordTimePage is set, RecordTimePage replaces the whole page. SettingRow is the base row,
 * ArrowRow makes it tappable, and OptionsDialog lists choices by index.
 */
package com.prinodex.yooseecompose.features.device.impl.ui.record_setting.record_setting

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.prinodex.kmp.kormatter.format
import com.prinodex.kmpbase.resource.icons.NavBack
import com.prinodex.kmpbase.resource.icons.PrinodexIcons
import com.prinodex.kmpbase.resource.text.AA150
import com.prinodex.kmpbase.resource.text.AA148
import com.prinodex.kmpbase.resource.text.AA152
import com.prinodex.kmpbase.resource.text.AA193
import com.prinodex.kmpbase.resource.text.AA224
import com.prinodex.kmpbase.resource.text.AA290
import com.prinodex.kmpbase.resource.text.AA3285
import com.prinodex.kmpbase.resource.text.AA3286
import com.prinodex.kmpbase.resource.text.AA3292
import com.prinodex.kmpbase.resource.text.AA3294
import com.prinodex.kmpbase.resource.text.AA3295
import com.prinodex.kmpbase.resource.text.AA3296
import com.prinodex.kmpbase.resource.text.AA3298
import com.prinodex.kmpbase.resource.text.AA3300
import com.prinodex.kmpbase.resource.text.AA3303
import com.prinodex.kmpbase.resource.text.AA3306
import com.prinodex.kmpbase.resource.text.AA3307
import com.prinodex.kmpbase.resource.text.AA3309
import com.prinodex.kmpbase.resource.text.AA3312
import com.prinodex.kmpbase.resource.text.AA3326
import com.prinodex.kmpbase.resource.text.AA3328
import com.prinodex.kmpbase.resource.text.AA3329
import com.prinodex.kmpbase.resource.text.AA703
import com.prinodex.kmpbase.resource.text.PrinodexString
import com.prinodex.kmpbase.uiwidget.PrinodexSwitch
import com.prinodex.kmpbase.uiwidget.PrinodexToast
import com.prinodex.kmpbase.uiwidget.dialog.PrinodexAlertDialog
import com.prinodex.kmpsaas.yooseeiotmodel.entities.TfCapacityDes
import com.prinodex.yooseecompose.core.data.device.model.Device
import com.prinodex.yooseecompose.features.device.impl.ui.record_setting.FormatResult
import com.prinodex.yooseecompose.features.device.impl.ui.record_setting.RecordMode
import com.prinodex.yooseecompose.features.device.impl.ui.record_setting.RecordPlatform
import com.prinodex.yooseecompose.features.device.impl.ui.record_setting.RecordSettingViewModel
import com.prinodex.yooseecompose.features.device.impl.ui.record_setting.ScheduleTimePlanResult
import com.prinodex.yooseecompose.features.device.impl.ui.record_setting.record_time.RecordTimePage

/**
 * Recording settings of one device: SD-card recording (switch, mode, alarm duration, schedule,
 * quality, audio, format) and cloud recording (switch, quality, subscribe). Every change goes
 * through RecordSettingViewModel; autoFormat (the route's) opens the format question on arrival.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RecordSettingPage(
    device: Device,
    onBack: () -> Unit,
    onOpenCloudService: () -> Unit,
    autoFormat: Boolean,
    vm: RecordSettingViewModel = viewModel { RecordSettingViewModel(device) },
) {
    // Every row, picker and message below is read from this one state.
    val state by vm.uiState.collectAsState()
    // Keyed on Unit, so this runs once while the page stays in composition. onAppear runs before
    // the format question is opened. Because the effect sits above the early return, coming back
    // from the time page does not run it again.
    LaunchedEffect(Unit) {
        vm.onAppear()
        if (autoFormat) vm.openFormatAlert()
    }
    // Returns before the Scaffold and dialogs, so none of them are composed while the time page is
    // shown.
    if (state.showRecordTimePage) {
        RecordTimePage(vm, onBack = vm::dismissRecordTimePage)
        return
    }
    // The first matching case wins. On T with all-day off, the text is AA148 whatever recordMode
    // is. On X, Schedule gives AA152, and any mode other than Alarm or Schedule falls through to
    // AA150.
    val modeText = when {
        state.platform == RecordPlatform.T && !state.allDayEnabled -> PrinodexString.AA148
        state.recordMode == RecordMode.Alarm -> PrinodexString.AA148
        state.recordMode == RecordMode.Schedule -> PrinodexString.AA152
        else -> PrinodexString.AA150
    }
    // Each resolution becomes text such as "1920x1080", and the list position is matched against
    // the clarity code and the picker index.
    val resolutions = state.cardRecordClarityResolutions.map { "${it.width}x${it.height}" }
    // Two choices. cloudRecordClarityCode and the cloud picker both index into this list.
    val cloudOptions = listOf(PrinodexString.AA193, PrinodexString.AA703)
    Scaffold(
        topBar = {
            CenterAlignedTopAppBar(
                title = RecordSettingSingletons.recordSettingTitle,
                navigationIcon = {
                    Image(
                        imageVector = PrinodexIcons.NavBack,
                        contentDescription = null,
                        modifier = Modifier.padding(start = 12.dp).size(24.dp).clickable(onClick = onBack)
                    )
                },
            )
        },
        containerColor = Color(0xFFF5F5F5),
    ) { padding ->
        Column(
            modifier = Modifier.padding(padding).fillMaxSize().verticalScroll(rememberScrollState())
        ) {
            Column(modifier = Modifier.background(Color.White)) {
                // Without a card, the section is this one row, and the recording rows and sound
                // switch are hidden.
                if (!state.sdCardInserted) {
                    SettingRow(PrinodexString.AA3292, PrinodexString.AA3309)
                } else {
                    // Both capacity forms carry their text in value, so the row shows whichever
                    // form the state holds.
                    val capacity = when (val des = state.cardCapacityPercentDescription) {
                        is TfCapacityDes.Capacity -> des.value
                        is TfCapacityDes.Percentage -> des.value
                    }
                    // The capacity text is blanked unless shouldShowCardCapacityInfo is set, but
                    // the format button is always shown while a card is inserted.
                    SettingRow(PrinodexString.AA3292, if (state.shouldShowCardCapacityInfo) capacity else "") {
                        Button(onClick = vm::openFormatAlert, content = RecordSettingSingletons.formatButton)
                    }
                    if (state.shouldShowCardRecordSwitch) {
                        SettingRow(PrinodexString.AA3329) {
                            PrinodexSwitch(state.cardRecordEnabled, vm::toggleCardRecord)
                        }
                    }
                    // Only X has the card-record switch; on T the rows always show.
                    if (state.platform == RecordPlatform.T || state.cardRecordEnabled) {
                        // Inside this block the rows need either the T platform or card recording
                        // switched on.
                        if (state.showRecordMode) {
                            ArrowRow(PrinodexString.AA3295, modeText, vm::openRecordModePicker, RecordSettingSingletons.rightArrowIconA)
                        }
                        // The duration row appears in alarm mode, or whenever all-day is off.
                        // Seconds are turned into minutes by integer division, so 90 shows as 1
                        // and 180 as 3.
                        if (state.recordMode == RecordMode.Alarm || !state.allDayEnabled) {
                            ArrowRow(PrinodexString.AA3294, PrinodexString.AA3326.format(state.alarmDurationSeconds / 60), vm::openAlarmPicker, RecordSettingSingletons.rightArrowIconB)
                        }
                        // Each part is zero-padded to two digits: 8, 0, 20, 30 gives
                        // "08:00-20:30". This row shows in every mode.
                        ArrowRow(PrinodexString.AA152, "%02d:%02d-%02d:%02d".format(state.scheduleStartHour, state.scheduleStartMinute, state.scheduleEndHour, state.scheduleEndMinute), vm::openRecordTimePage, RecordSettingSingletons.rightArrowIconC)
                        // A clarity code outside the list shows an empty value instead of
                        // throwing.
                        ArrowRow(PrinodexString.AA3296, resolutions.getOrElse(state.cardRecordClarityCode) { "" }, vm::openCardRecordClarityPicker, RecordSettingSingletons.rightArrowIconD)
                    }
                    // Sits outside the card-record block, so it follows only its own flag once a
                    // card is inserted.
                    if (state.showRecordSound) {
                        SettingRow(PrinodexString.AA3303) {
                            PrinodexSwitch(state.recordSoundEnabled, vm::toggleRecordSound)
                        }
                    }
                }
            }
            if (state.showCloudRecordSection) {
                Column(modifier = Modifier.padding(top = 12.dp).background(Color.White)) {
                    SettingRow(PrinodexString.AA3298) {
                        PrinodexSwitch(state.cloudRecordEnabled, vm::toggleCloudRecord)
                    }
                    // Same rule as the card clarity row: an out-of-range code shows nothing.
                    ArrowRow(PrinodexString.AA3300, cloudOptions.getOrElse(state.cloudRecordClarityCode) { "" }, vm::openCloudRecordClarityPicker, RecordSettingSingletons.rightArrowIconE)
                    if (state.showCloudRecordGuide) {
                        SettingRow(PrinodexString.AA3307) {
                            // This button leaves through onOpenCloudService rather than the view
                            // model.
                            Button(onClick = onOpenCloudService, content = RecordSettingSingletons.enableNowButton)
                        }
                    }
                }
            }
        }
    }
    // The dialogs come after the Scaffold and each is shown from its own flag, so several can be
    // open at the same time if the state sets them.
    if (state.showRecordModePicker) {
        // Index 0 is AA150 and index 1 is AA148. X and T send the chosen index to different
        // view-model handlers.
        OptionsDialog(listOf(PrinodexString.AA150, PrinodexString.AA148), state.recordModePickerSelectedIndex, vm::dismissRecordModePicker) {
            if (state.platform == RecordPlatform.X) vm.confirmRecordModePickerForX(it) else vm.confirmAllDayPickerForT(it)
        }
    }
    if (state.showAlarmPicker) {
        // Three options, for 1 to 3 minutes: index 0 shows 1 and index 2 shows 3.
        OptionsDialog((1..3).map { PrinodexString.AA3326.format(it) }, state.alarmPickerSelectedIndex, vm::dismissAlarmPicker, vm::confirmAlarmPicker)
    }
    if (state.showCardRecordClarityPicker) {
        // Offers only the first cardRecordClarityMaxOptions resolutions; a larger limit shows the
        // whole list.
        OptionsDialog(resolutions.take(state.cardRecordClarityMaxOptions), state.cardRecordClarityPickerSelectedIndex, vm::dismissCardRecordClarityPicker, vm::confirmCardRecordClarityPicker)
    }
    if (state.showCloudRecordPicker) {
        OptionsDialog(cloudOptions, state.cloudRecordPickerSelectedIndex, vm::dismissCloudRecordClarityPicker, vm::confirmCloudRecordClarityPicker)
    }
    PrinodexAlertDialog(state.showFormatAlert, PrinodexString.AA3306, onConfirm = vm::confirmFormat, onCancel = vm::dismissFormatAlert)
    PrinodexAlertDialog(state.showCloudRecordDisableAlert, PrinodexString.AA3298, onConfirm = vm::confirmCloudRecordDisable, onCancel = vm::dismissCloudRecordDisableAlert)
    // Only one message can show at a time, and the order sets priority. For example, with
    // formatResult Success and scheduleTimePlanResult Failure, AA3286 is shown. A format in
    // progress outranks every result.
    val toast = when {
        state.isTfCardFormattingByUser || state.isTfCardFormattingByDevice -> PrinodexString.AA3312
        state.formatResult == FormatResult.Success -> PrinodexString.AA3286
        state.formatResult == FormatResult.Failure -> PrinodexString.AA3285
        state.showDuplicateOperationToast -> PrinodexString.AA3328
        state.scheduleTimePlanResult == ScheduleTimePlanResult.Success -> PrinodexString.AA224
        state.scheduleTimePlanResult == ScheduleTimePlanResult.Failure -> PrinodexString.AA290
        else -> ""
    }
    // duplicateOperationToastNonce is passed through to PrinodexToast as its third argument;
    // dismissing the toast goes to vm.dismissToast.
    PrinodexToast(toast.isNotEmpty(), toast, state.duplicateOperationToastNonce, onDismiss = vm::dismissToast)
}

/**
 * With the defaults it is a label-only row. Otherwise the value shows faded before the trailing
 * slot, and the label's weight pushes both to the end.
 */
@Composable
private fun SettingRow(label: String, value: String = "", trailing: @Composable () -> Unit = {}) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(label, modifier = Modifier.weight(1f))
        Text(value, color = Color.Black.copy(alpha = 0.38f))
        trailing()
    }
}

/**
 * Wraps SettingRow in a clickable Row, so the whole row, padding included, takes the tap, and the
 * arrow fills the trailing slot.
 */
@Composable
private fun ArrowRow(label: String, value: String, onClick: () -> Unit, arrow: @Composable () -> Unit) {
    Row(modifier = Modifier.clickable(onClick = onClick)) {
        SettingRow(label, value, arrow)
    }
}

/**
 * Has no confirm button. A tap on an option only calls onSelect with its index, so the dialog
 * stays open until the caller's state flag turns it off.
 */
@Composable
private fun OptionsDialog(options: List<String>, selected: Int, onDismiss: () -> Unit, onSelect: (Int) -> Unit) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {},
        text = {
            Column {
                // The option whose index equals selected is drawn in the highlight colour; an
                // out-of-range selected highlights nothing.
                options.forEachIndexed { index, option ->
                    Text(
                        option,
                        color = if (index == selected) Color(0xFF007AFF) else Color.Black,
                        modifier = Modifier.fillMaxWidth().clickable { onSelect(index) }.padding(12.dp),
                    )
                }
            }
        },
    )
}
