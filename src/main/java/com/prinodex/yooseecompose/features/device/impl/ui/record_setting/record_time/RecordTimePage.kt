/*
 * Shows and edits a recording schedule: a start time, an end time and a set of repeat days, seeded
 * from the view model's UI state and saved back through it. RecordTimePage reads the state and
 * hands its fields to RecordTimeContent, which keeps its own editable copies and compares them
 * with the incoming values to decide whether there are unsaved edits. Time pickers, a discard
 * dialog, a loading overlay and a result toast are layered over the scrolling form. Back
 * navigation, whether from the system or the header, goes through one handler that closes the open
 * picker first, then asks before dropping edits, and only then leaves.
 */
package com.prinodex.yooseecompose.features.device.impl.ui.record_setting.record_time

import androidx.compose.foundation.Canvas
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
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.prinodex.kmpbase.resource.icons.IconConfirm
import com.prinodex.kmpbase.resource.icons.NavBack
import com.prinodex.kmpbase.resource.icons.PrinodexIcons
import com.prinodex.kmpbase.resource.text.AA152
import com.prinodex.kmpbase.resource.text.AA1745
import com.prinodex.kmpbase.resource.text.AA177
import com.prinodex.kmpbase.resource.text.AA224
import com.prinodex.kmpbase.resource.text.AA2624
import com.prinodex.kmpbase.resource.text.AA2731
import com.prinodex.kmpbase.resource.text.AA2732
import com.prinodex.kmpbase.resource.text.AA290
import com.prinodex.kmpbase.resource.text.AA351
import com.prinodex.kmpbase.resource.text.AA352
import com.prinodex.kmpbase.resource.text.AA353
import com.prinodex.kmpbase.resource.text.AA354
import com.prinodex.kmpbase.resource.text.AA355
import com.prinodex.kmpbase.resource.text.AA356
import com.prinodex.kmpbase.resource.text.AA357
import com.prinodex.kmpbase.resource.text.AA363
import com.prinodex.kmpbase.resource.text.PrinodexString
import com.prinodex.kmpbase.resource.text.text
import com.prinodex.kmpbase.theme.PrinodexColors
import com.prinodex.kmpbase.uiwidget.BackHandler
import com.prinodex.kmpbase.uiwidget.LottieLoadingOverlay
import com.prinodex.kmpbase.uiwidget.PrinodexToast
import com.prinodex.kmpbase.uiwidget.dialog.PrinodexAlertDialog
import com.prinodex.kmpbase.uiwidget.picker.PrinodexTimePicker
import com.prinodex.kmpsaas.yooseeiotmodel.model.TimePlan
import com.prinodex.kmpsaas.yooseeiotmodel.model.TimePoint
import com.prinodex.kmpsaas.yooseeiotmodel.model.WeekMask
import com.prinodex.yooseecompose.features.device.impl.ui.record_setting.RecordSettingViewModel
import com.prinodex.yooseecompose.features.device.impl.ui.record_setting.ScheduleTimePlanResult

import kotlinx.datetime.LocalTime

/**
 * Bridges the view model and the stateless content: each field of the collected UI state becomes a
 * parameter. A saved TimePlan is split back into the five values that updateScheduleTimePlan
 * takes.
 */
@Composable
internal fun RecordTimePage(viewModel: RecordSettingViewModel, onBack: () -> Unit = {}) {
    // Each new state emission recomposes this page and passes fresh baseline values down to the
    // content.
    val state by viewModel.uiState.collectAsState()
    RecordTimeContent(
        hour = state.scheduleStartHour,
        minute = state.scheduleStartMinute,
        endHour = state.scheduleEndHour,
        endMinute = state.scheduleEndMinute,
        weekdayMask = state.scheduleWeekdayEn,
        showToast = state.isPlanUpdating,
        result = state.scheduleTimePlanResult,
        toastNonce = state.scheduleTimePlanToastNonce,
        onBack = onBack,
        onSave = { plan ->
            viewModel.updateScheduleTimePlan(
                plan.start.hour,
                plan.start.min,
                plan.end.hour,
                plan.end.min,
                plan.weekdayEn,
            )
        },
        onToastDismiss = viewModel::dismissToast,
    )
}

/**
 * Holds the user's edits in local state and treats the parameters as the saved baseline. Nothing
 * reaches the view model until the header confirm calls onSave. Loading and result feedback are
 * driven only by showToast and result, which come from outside.
 */
@Composable
private fun RecordTimeContent(
    hour: Int = 0,
    minute: Int = 0,
    endHour: Int = 0,
    endMinute: Int = 0,
    weekdayMask: WeekMask = WeekMask.ALL,
    showToast: Boolean = false,
    result: ScheduleTimePlanResult? = null,
    toastNonce: Long = 0L,
    onBack: () -> Unit = {},
    onSave: (TimePlan) -> Unit = {},
    onToastDismiss: () -> Unit = {},
) {
    // remember has no keys, so these copies are seeded once from the first parameters. Later
    // parameter changes do not overwrite edits in progress. LocalTime requires an hour of 0..23
    // and a minute of 0..59; out-of-range values from the state make it throw.
    var startTime by remember { mutableStateOf(LocalTime(hour, minute)) }
    var endTime by remember { mutableStateOf(LocalTime(endHour, endMinute)) }
    var repeatMask by remember { mutableStateOf(weekdayMask) }
    // Says which picker is open. Null means neither, and only one can be open at a time.
    var editingTarget by remember { mutableStateOf<EditingTimeTarget?>(null) }
    // Confirmation shown when leaving with unsaved edits.
    var showDiscardDialog by remember { mutableStateOf(false) }

    // Compares against the current parameters, not the seeds. If the state later reports exactly
    // the edited values, the confirm icon turns grey again, even though the local copies are never
    // reset.
    val hasUnsavedChanges = startTime != LocalTime(hour, minute) ||
        endTime != LocalTime(endHour, endMinute) || repeatMask != weekdayMask

    // Order matters: an open picker is closed first, then unsaved edits raise the discard dialog,
    // and only a clean form calls onBack. The header's back icon uses the same lambda, so both
    // paths behave alike.
    val requestBack: () -> Unit = {
        when {
            editingTarget != null -> editingTarget = null
            hasUnsavedChanges -> showDiscardDialog = true
            else -> onBack()
        }
    }
    // Always enabled, so the system back gesture never leaves this page without going through
    // requestBack.
    BackHandler(true) { requestBack() }

    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        // The confirm action packs the current local edits into a TimePlan. A plan is sent even
        // when the end is not after the start; that case is only labelled as the next day.
        Scaffold(
            topBar = {
                RecordTimeHeader(
                    onNavigate = requestBack,
                    showConfirm = hasUnsavedChanges,
                    onConfirm = {
                        onSave(
                            TimePlan(
                                TimePoint(startTime.hour, startTime.minute),
                                TimePoint(endTime.hour, endTime.minute),
                                repeatMask,
                            )
                        )
                    },
                )
            },
            containerColor = Color(0xFFF5F5F5),
        ) { innerPadding ->
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(innerPadding)
                    .background(Color(0xFFF5F5F5))
                    .verticalScroll(rememberScrollState()),
                horizontalAlignment = Alignment.Start,
            ) {
                TimeSectionHeader(PrinodexString.text("定时录像") { AA152 })

                Column(
                    modifier = Modifier.background(Color.White),
                ) {
                    // formatTimeValue is given isNextDay = false here, so the start row always
                    // shows the bare zero-padded time, for example 07:05.
                    TimeSettingRow(
                        label = PrinodexString.text("开始时间") { AA177 },
                        value = formatTimeValue(startTime.hour, startTime.minute, isNextDay = false),
                        onClick = { editingTarget = EditingTimeTarget.Start },
                        showDivider = true,
                    )

                    val endLabel = PrinodexString.text("结束时间") { AA1745 }
                    // An end time not after the start time falls on the following day.
                    val endDayText = buildString {
                        val sameDay = PrinodexString.text("当日") { AA2731 }
                        val nextDay = PrinodexString.text("次日") { AA2732 }
                        // An end time equal to or earlier than the start gets the next-day label.
                        // For example, 22:00 to 06:00 shows the next-day text before 06:00, and
                        // 08:00 to 08:00 is also treated as the next day.
                        append(if (startTime >= endTime) nextDay else sameDay)
                        append(" ")
                        // Pads each part to two digits, so 6:5 becomes 06:05.
                        append("${endTime.hour.toString().padStart(2, '0')}:${endTime.minute.toString().padStart(2, '0')}")
                    }
                    TimeSettingRow(
                        label = endLabel,
                        value = endDayText,
                        onClick = { editingTarget = EditingTimeTarget.End },
                        showDivider = false,
                    )
                }

                TimeSectionHeader(PrinodexString.text("重复") { AA363 })

                Column(
                    modifier = Modifier.background(Color.White),
                ) {
                    // Each entry pairs a label with one bit of the week mask; a row is checked
                    // when that bit is set in repeatMask.
                    val entries = rememberDayEntries(repeatMask)
                    entries.forEachIndexed { index, entry ->
                        val bit = entry.mask
                        RepeatDayRow(
                            label = entry.label,
                            checked = (repeatMask.rawValue and bit) != 0,
                            onToggle = { selected ->
                                val newValue = if (selected) {
                                    // Setting a bit: with a mask of 3 (bits 1 and 2), selecting
                                    // the bit 4 row gives 4 or 3 = 7.
                                    bit or repeatMask.rawValue
                                } else {
                                    // Clearing a bit: unchecking bit 1 from 7 gives inv(1) and 7 =
                                    // 6. All other bits are left as they were.
                                    bit.inv() and repeatMask.rawValue
                                }
                                repeatMask = WeekMask(newValue)
                            },
                            showDivider = index < entries.lastIndex,
                        )
                    }
                }

                Spacer(modifier = Modifier.height(16.dp))
            }
        }

        // Drawn after the Scaffold inside the Box, so it covers the form while the plan update is
        // in progress.
        if (showToast) {
            LottieLoadingOverlay()
        }
        // The first lambda cancels and only closes the picker. The second stores the chosen hour
        // and minute and then closes it. Either way editingTarget goes back to null.
        when (editingTarget) {
            EditingTimeTarget.Start -> PrinodexTimePicker(
                PrinodexString.text("开始时间") { AA177 },
                startTime.hour,
                startTime.minute,
                { editingTarget = null },
                { selectedHour, selectedMinute ->
                    startTime = LocalTime(selectedHour, selectedMinute)
                    editingTarget = null
                },
            )

            EditingTimeTarget.End -> PrinodexTimePicker(
                PrinodexString.text("结束时间") { AA1745 },
                endTime.hour,
                endTime.minute,
                { editingTarget = null },
                { selectedHour, selectedMinute ->
                    endTime = LocalTime(selectedHour, selectedMinute)
                    editingTarget = null
                },
            )

            null -> Unit
        }
    }

    // Placed outside the Box and shown only while showDiscardDialog is true. Confirming hides the
    // dialog and leaves without saving; cancelling only hides it and keeps the edits.
    PrinodexAlertDialog(
        showDiscardDialog,
        PrinodexString.text("当前编辑还未保存，是否确认退出？") { AA2624 },
        onConfirm = {
            showDiscardDialog = false
            onBack()
        },
        onCancel = { showDiscardDialog = false },
    )

    // Visible only while a result is present. toastNonce is passed along with it, and dismissing
    // hands control back to the caller's onToastDismiss.
    PrinodexToast(
        result != null,
        when (result) {
            ScheduleTimePlanResult.Success -> PrinodexString.text("设置成功") { AA224 }
            ScheduleTimePlanResult.Failure -> PrinodexString.text("设置失败") { AA290 }
            null -> ""
        },
        toastNonce,
        onDismiss = onToastDismiss,
    )
}

@Composable
private fun TimeSectionHeader(text: String) {
    Text(
        text = text,
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, top = 24.dp, end = 16.dp, bottom = 12.dp),
        color = PrinodexColors.black60,
        fontSize = 13.sp,
        fontWeight = FontWeight.Medium,
    )
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun RecordTimeHeader(
    onNavigate: () -> Unit = {},
    showConfirm: Boolean = false,
    onConfirm: () -> Unit,
) {
    // The confirm icon is clickable only when showConfirm is true; otherwise it is tinted grey and
    // ignores taps. The title is left empty, and the bar uses a white container and a 44 dp
    // expanded height.
    CenterAlignedTopAppBar(
        title = {},
        navigationIcon = {
            Image(
                imageVector = PrinodexIcons.NavBack,
                contentDescription = null,
                modifier = Modifier
                    .padding(start = 12.dp)
                    .size(24.dp)
                    .clickable(onClick = onNavigate),
            )
        },
        actions = {
            Icon(
                imageVector = PrinodexIcons.IconConfirm,
                contentDescription = null,
                modifier = Modifier
                    .padding(end = 12.dp)
                    .size(24.dp)
                    .then(if (showConfirm) Modifier.clickable(onClick = onConfirm) else Modifier),
                tint = Color(if (showConfirm) 0xFF000000 else 0xFFBDBDBD),
            )
        },
        expandedHeight = 44.dp,
        colors = TopAppBarDefaults.topAppBarColors().copy(containerColor = Color.White),
    )
}

@Composable
private fun TimeSettingRow(
    label: String,
    value: String,
    onClick: () -> Unit = {},
    showDivider: Boolean = true,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White),
    ) {
        // clickable is applied before padding, so the whole row, including its padding, is the
        // touch target.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 56.dp)
                .clickable(onClick = onClick)
                .padding(horizontal = 16.dp, vertical = 14.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = label,
                color = PrinodexColors.textPrimary,
                fontSize = 17.sp,
            )
            Text(
                text = value,
                color = PrinodexColors.textSecondary,
                fontSize = 14.sp,
            )
        }

        // Callers turn this off for the last row in a group, so no divider is drawn under the
        // final item.
        if (showDivider) {
            Divider(
                modifier = Modifier.padding(horizontal = 0.dp, vertical = 0.dp),
                color = Color.Black.copy(alpha = 0.05f),
                thickness = 0.5.dp,
            )
        }
    }
}

@Composable
private fun RepeatDayRow(
    label: String,
    checked: Boolean,
    onToggle: (Boolean) -> Unit,
    showDivider: Boolean = true,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White),
    ) {
        // A tap anywhere on the row reports the opposite of the current checked value. The row
        // does not store the state itself; the caller's mask decides what is shown next time.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 56.dp)
                .clickable(onClick = { onToggle(!checked) })
                .padding(horizontal = 16.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = label,
                color = PrinodexColors.textPrimary,
                fontSize = 17.sp,
            )
            CircleCheckbox(checked = checked)
        }

        if (showDivider) {
            Divider(
                modifier = Modifier.padding(horizontal = 0.dp, vertical = 0.dp),
                color = Color.Black.copy(alpha = 0.05f),
                thickness = 0.5.dp,
            )
        }
    }
}

@Composable
private fun CircleCheckbox(
    checked: Boolean,
    modifier: Modifier = Modifier,
) {
    // clip comes before background, so the fill is circular. The border gets its own CircleShape
    // on top of that.
    Box(
        modifier = modifier
            .size(22.dp)
            .clip(CircleShape)
            .background(if (checked) PrinodexColors.primary else Color.Transparent)
            .border(
                width = 1.5.dp,
                color = if (checked) PrinodexColors.primary else PrinodexColors.textMuted,
                shape = CircleShape,
            ),
        contentAlignment = Alignment.Center,
    ) {
        if (checked) {
            // The mark is drawn in a 12 dp canvas. The first stroke runs from (1.2, 6) dp to (4.8,
            // 9.6) dp, and the second continues from there to (10.8, 2.4) dp. Round caps make the
            // joint look seamless.
            Canvas(modifier = Modifier.size(12.dp)) {
                // Check mark drawn as two strokes.
                val strokeWidth = 2.dp.toPx()
                drawLine(
                    color = Color.White,
                    start = Offset(size.width * 0.1f, size.height * 0.5f),
                    end = Offset(size.width * 0.4f, size.height * 0.8f),
                    strokeWidth = strokeWidth,
                    cap = StrokeCap.Round,
                )
                drawLine(
                    color = Color.White,
                    start = Offset(size.width * 0.4f, size.height * 0.8f),
                    end = Offset(size.width * 0.9f, size.height * 0.2f),
                    strokeWidth = strokeWidth,
                    cap = StrokeCap.Round,
                )
            }
        }
    }
}

@Composable
private fun formatTimeValue(hour: Int, minute: Int, isNextDay: Boolean): String {
    val base = "${hour.toString().padStart(2, '0')}:${minute.toString().padStart(2, '0')}"
    // The next-day prefix is added only for exactly 00:00 with isNextDay set. For example, (0, 0,
    // true) gives the next-day text plus " 00:00", while (9, 30, true) gives just 09:30.
    return if (isNextDay && hour == 0 && minute == 0) {
        PrinodexString.text("次日") { AA2732 } + " " + base
    } else {
        base
    }
}

@Composable
private fun rememberDayEntries(weekdayMask: WeekMask): List<DayEntry> {
    // The bits double from 1 to 64, one per entry, so the seven entries cover the low seven bits
    // of WeekMask.rawValue. The list order is the display order, and the first entry owns bit 1.
    return listOf(
        DayEntry(PrinodexString.text("周日") { AA357 }, 1),
        DayEntry(PrinodexString.text("周一") { AA351 }, 2),
        DayEntry(PrinodexString.text("周二") { AA352 }, 4),
        DayEntry(PrinodexString.text("周三") { AA353 }, 8),
        DayEntry(PrinodexString.text("周四") { AA354 }, 16),
        DayEntry(PrinodexString.text("周五") { AA355 }, 32),
        DayEntry(PrinodexString.text("周六") { AA356 }, 64),
    )
}
