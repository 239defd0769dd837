/*
 * Holds the user's edits of a notify period (start time, end time and seven repeat-day flags) in
 * local state, seeded from MsgNotifyViewModel's uiState. The time rows open a PrinodexTimePicker
 * by setting editTarget, and each checkbox rebuilds selectedDays. The save action runs
 * saveTimePeriod in a coroutine, handing it the toast and result holders. A non-null result
 * reaches onResult through a LaunchedEffect. Back, from the system or the top bar, opens the view
 * model's not-saved dialog when anything differs from uiState, and otherwise leaves with null at
 * once.
 */
package com.prinodex.yooseecompose.features.device.impl.ui.msg_notify.msg_notify_time_period

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.prinodex.kmpbase.resource.icons.NavBack
import com.prinodex.kmpbase.resource.icons.PrinodexIcons
import androidx.lifecycle.viewmodel.compose.viewModel
import app.format.ClockTimeFormatter
import com.prinodex.kmpbase.resource.text.AA1744
import com.prinodex.kmpbase.resource.text.AA1745
import com.prinodex.kmpbase.resource.text.AA164
import com.prinodex.kmpbase.resource.text.AA224
import com.prinodex.kmpbase.resource.text.AA2425
import com.prinodex.kmpbase.resource.text.AA2426
import com.prinodex.kmpbase.resource.text.AA2427
import com.prinodex.kmpbase.resource.text.AA2428
import com.prinodex.kmpbase.resource.text.AA2429
import com.prinodex.kmpbase.resource.text.AA2430
import com.prinodex.kmpbase.resource.text.AA2431
import com.prinodex.kmpbase.resource.text.AA2624
import com.prinodex.kmpbase.resource.text.AA290
import com.prinodex.kmpbase.resource.text.AA3327
import com.prinodex.kmpbase.resource.text.AA363
import com.prinodex.kmpbase.resource.text.PrinodexString
import com.prinodex.kmpbase.uiwidget.BackHandler
import com.prinodex.kmpbase.uiwidget.PrinodexToast
import com.prinodex.kmpbase.uiwidget.dialog.PrinodexAlertDialog
import com.prinodex.kmpbase.uiwidget.picker.PrinodexTimePicker
import com.prinodex.yooseecompose.features.device.impl.ui.msg_notify.MsgNotifyViewModel
import kotlinx.coroutines.launch
import kotlinx.datetime.LocalTime

/**
 * Edits the message-notify period (start, end, repeat days) and saves it through saveTimePeriod;
 * onResult gets the saved period, or null when the page is left without saving.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MsgNotifyTimePeriodPage(
    deviceId: String,
    onResult: (TimePeriodResult?) -> Unit,
    vm: MsgNotifyViewModel = viewModel { MsgNotifyViewModel(deviceId) },
) {
    // Local edits are compared with this state, so it is the saved baseline both for the edited
    // check and for the page's starting values.
    val uiState by vm.uiState.collectAsState()
    // Each copy is keyed on its uiState field, so when the view model publishes a new value for a
    // field, that field's local edit is thrown away and reset to the new value.
    var startTime by remember(uiState.startTime) { mutableStateOf(uiState.startTime) }
    var endTime by remember(uiState.endTime) { mutableStateOf(uiState.endTime) }
    var selectedDays by remember(uiState.repeatDays) { mutableStateOf(uiState.repeatDays) }
    // Null means no time picker is open; Start or End tells the picker which time it is editing.
    var editTarget by remember { mutableStateOf<TimeEditTarget?>(null) }
    val toastMsg = remember { mutableStateOf("") }
    // The holder itself, not its value, is handed to saveTimePeriod, so any value set on it
    // reaches the LaunchedEffect below.
    val result = remember { mutableStateOf<TimePeriodResult?>(null) }
    val scope = rememberCoroutineScope()
    // Compares with the view-model values. selectedDays is compared by list contents. For example,
    // moving the start from 08:00 to 09:00 makes this true, and moving it back to 08:00 makes it
    // false again.
    val edited = startTime != uiState.startTime || endTime != uiState.endTime || selectedDays != uiState.repeatDays
    val timeIntervalTips = PrinodexString.AA3327
    val settingSuccessTips = PrinodexString.AA224
    val settingFailedTips = PrinodexString.AA290

    // Keyed on the result value, so onResult runs once for each new non-null result, and null is
    // skipped. Setting an equal result a second time changes no key and does not call onResult
    // again.
    LaunchedEffect(result.value) { result.value?.let(onResult) }
    // Shared by the system back handler and the top-bar icon, so both paths ask the same not-saved
    // question.
    val requestBack = {
        if (edited) vm.showMsgNotifyTimePeriodPageEditNotSavedDialog(true) else onResult(null)
    }
    // Always enabled, so system back never leaves the page directly and always goes through
    // requestBack.
    BackHandler(true) { requestBack() }
    Scaffold(
        topBar = {
            CenterAlignedTopAppBar(
                title = MsgNotifyTimePeriodSingletons.titleLambda,
                navigationIcon = {
                    Image(
                        imageVector = PrinodexIcons.NavBack,
                        contentDescription = null,
                        modifier = Modifier.padding(start = 12.dp).size(24.dp).clickable(onClick = requestBack)
                    )
                },
                actions = {
                    TextButton(enabled = !uiState.isUpdating, onClick = {
                        scope.launch {
                            // The button is disabled while uiState.isUpdating is true, which keeps
                            // repeated taps from starting overlapping saves once an update is
                            // under way.
                            saveTimePeriod(
                                startTime, endTime, timeIntervalTips, vm, selectedDays, toastMsg,
                                settingSuccessTips, result, settingFailedTips
                            )
                        }
                    }) { Text(PrinodexString.AA164) }
                },
            )
        },
        containerColor = Color(0xFFF5F5F5),
    ) { padding ->
        Column(modifier = Modifier.padding(padding).fillMaxSize()) {
            Column(modifier = Modifier.background(Color.White)) {
                PeriodRow(PrinodexString.AA1744, ClockTimeFormatter.formatShort(startTime)) { editTarget = TimeEditTarget.Start }
                PeriodRow(PrinodexString.AA1745, ClockTimeFormatter.formatShort(endTime)) { editTarget = TimeEditTarget.End }
            }
            Text(PrinodexString.AA363, modifier = Modifier.padding(16.dp))
            // Seven names, whose list positions are the indexes into selectedDays used below.
            val dayNames = listOf(
                PrinodexString.AA2425, PrinodexString.AA2426, PrinodexString.AA2427, PrinodexString.AA2428,
                PrinodexString.AA2429, PrinodexString.AA2430, PrinodexString.AA2431,
            )
            Column(modifier = Modifier.background(Color.White)) {
                // day runs from 0 to 6 and is used directly as the index into selectedDays.
                dayNames.forEachIndexed { day, name ->
                    Row(
                        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Text(name, modifier = Modifier.weight(1f))
                        // A missing index counts as 0, so a short list shows unchecked boxes. A
                        // change rebuilds a full seven-element list: from [1, 0, 1], checking
                        // index 4 gives [1, 0, 1, 0, 1, 0, 0]. Other positions keep whatever value
                        // they already had.
                        Checkbox(
                            checked = selectedDays.getOrElse(day) { 0 } == 1,
                            onCheckedChange = { on ->
                                selectedDays = List(7) { i -> if (i == day) (if (on) 1 else 0) else selectedDays.getOrElse(i) { 0 } }
                            },
                        )
                    }
                }
            }
        }
    }
    // The picker is composed while a target is set. The captured target decides both the title and
    // which time the confirmed value replaces.
    editTarget?.let { target ->
        val time = if (target == TimeEditTarget.Start) startTime else endTime
        // The arguments are title, starting hour, starting minute, the dismiss action, and the
        // confirm action with the chosen hour and minute.
        PrinodexTimePicker(
            if (target == TimeEditTarget.Start) PrinodexString.AA1744 else PrinodexString.AA1745,
            time.hour,
            time.minute,
            { editTarget = null },
            { hour, minute ->
                if (target == TimeEditTarget.Start) startTime = LocalTime(hour, minute) else endTime = LocalTime(hour, minute)
                // Clearing the target after storing the time removes the picker. The new LocalTime
                // has zero seconds.
                editTarget = null
            },
        )
    }
    // Shown from view-model state. Confirm hides it and leaves with null, so the edits are
    // dropped. Cancel only hides it and keeps the edits.
    PrinodexAlertDialog(
        uiState.isShowMsgNotifyTimePeriodPageEditNotSavedDialog,
        PrinodexString.AA2624,
        onConfirm = {
            vm.showMsgNotifyTimePeriodPageEditNotSavedDialog(false)
            onResult(null)
        },
        onCancel = { vm.showMsgNotifyTimePeriodPageEditNotSavedDialog(false) },
    )
    // Dismissing empties the message, which also hides the toast.
    PrinodexToast(toastMsg.value.isNotEmpty(), toastMsg.value, onDismiss = { toastMsg.value = "" })
}

/**
 * A tappable row with the label on the left and the formatted time on the right.
 */
@Composable
private fun PeriodRow(label: String, value: String, onClick: () -> Unit) {
    // clickable comes before padding, so taps on the padded area also count.
    Row(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The weight takes up the free width, which pushes the value to the row's end.
        Text(label, modifier = Modifier.weight(1f))
        Spacer(Modifier.padding(4.dp))
        Text(value, color = Color.Black.copy(alpha = 0.38f))
    }
}
