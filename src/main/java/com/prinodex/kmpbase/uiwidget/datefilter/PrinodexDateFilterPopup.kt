/*
 * Shows a month calendar on a panel with rounded top corners for picking one day, with dates
 * passed in and out as zero-padded year-month-day text. PrinodexDateFilterPopup keeps the shown
 * month as state, builds a 42-cell grid with buildCalendarDays and hands it to CalendarGrid and
 * CalendarDayCell, which report taps through onDateSelected. Forward navigation stops at the
 * current month, and only days on or before today in the shown month are tappable. The caller owns
 * the selection: the popup only reports choices and re-centres on whatever selectedDate it is
 * given next.
 */
package com.prinodex.kmpbase.uiwidget.datefilter

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.prinodex.kmpbase.resource.Drawables
import com.prinodex.kmpbase.resource.text.PrinodexString
import com.prinodex.kmpbase.resource.text.AA482
import com.prinodex.kmpbase.resource.text.AA615
import com.prinodex.kmpbase.resource.text.AA1845
import com.prinodex.kmpbase.resource.text.AA1846
import com.prinodex.kmpbase.resource.text.AA1847
import com.prinodex.kmpbase.resource.text.AA1848
import com.prinodex.kmpbase.resource.text.AA1849
import com.prinodex.kmpbase.resource.text.AA1850
import com.prinodex.kmpbase.resource.text.AA1851
import com.prinodex.kmpbase.theme.PrinodexColors

import kotlin.time.Clock
import kotlin.time.ExperimentalTime

import kotlinx.datetime.DatePeriod
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.minus
import kotlinx.datetime.plus
import kotlinx.datetime.toLocalDateTime

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.painterResource

private val PopupBackgroundColor = PrinodexColors.white
private val AccentColor = PrinodexColors.primary

private val TodayDayBgColor = PrinodexColors.primarySubtle
private val DividerColor = PrinodexColors.dividerStrong
private val PrimaryTextColor = PrinodexColors.black
private val NormalTextColor = PrinodexColors.textCalendar
private val CancelTextColor = PrinodexColors.textSecondary

/**
 * Applied to a disabled next-month arrow and to the day numbers of disabled cells; the event dot
 * below a day is not faded.
 */
private val DisabledAlpha = 0.3f

@Composable
fun PrinodexDateFilterPopup(
    eventDates: Set<String>,
    selectedDate: String,
    onDateSelected: (String) -> Unit,
    onCancel: () -> Unit,
    modifier: Modifier = Modifier,
    today: LocalDate = rememberToday(),
) {
    // Keyed on selectedDate and today, so a new selection from the caller moves the view back to
    // that date's month. An empty or unparseable selectedDate falls back to the month containing
    // today.
    var currentMonth by remember(selectedDate, today) {
        mutableStateOf(
            toLocalDateOrNull(
                selectedDate,
            )?.firstDayOfMonth() ?: today.firstDayOfMonth(),
        )
    }
    val monthTitle = remember(currentMonth) { toMonthText(currentMonth) }
    // Rebuilt only when the month, today or the event set changes. Each cell tests membership in
    // eventDates by exact text, so entries must use the same zero-padded form that toDateText
    // produces.
    val calendarDays = remember(currentMonth, today, eventDates) {
        buildCalendarDays(currentMonth, today, eventDates)
    }
    // Months are compared by their first day, so the next arrow is disabled once the current month
    // is shown. Going back has no lower bound.
    val canNextMonth = currentMonth < today.firstDayOfMonth()

    Column(
        modifier = modifier
            .fillMaxWidth()
            .clip(
                shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
            )
            .background(PopupBackgroundColor),
    ) {
        CalendarHeader(
            title = monthTitle,
            nextEnabled = canNextMonth,
            onPrevious = { currentMonth = currentMonth.minus(DatePeriod(months = 1)) },
            onNext = {
                if (currentMonth < today.firstDayOfMonth()) {
                    currentMonth = currentMonth.plus(DatePeriod(months = 1))
                }
            },
            onToday = {
                onDateSelected(today.toDateText())
            },
        )

        WeekHeader()
        CalendarGrid(
            days = calendarDays,
            selectedDate = selectedDate,
            today = today,
            onDateSelected = onDateSelected,
        )

        Divider(color = DividerColor, thickness = 0.5.dp)
        // The whole 53dp strip under the divider is the tap target for onCancel, not just its
        // text.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(53.dp)
                .clickable(onClick = onCancel),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = PrinodexString.AA482,
                color = CancelTextColor,
                fontSize = 16.sp,
                textAlign = TextAlign.Center,
            )
        }
    }
}

@Composable
private fun CalendarHeader(
    title: String,
    nextEnabled: Boolean,
    onPrevious: () -> Unit,
    onNext: () -> Unit,
    onToday: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(45.dp)
            .padding(horizontal = 20.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        MonthArrow(
            icon = Drawables.iconLastMonth,
            enabled = true,
            onClick = onPrevious,
        )
        // This weighted spacer and the one after the tappable text split the free space evenly,
        // centring the title and that text between the two arrows.
        Spacer(modifier = Modifier.weight(1f))
        Text(
            text = title,
            color = PrimaryTextColor,
            fontSize = 16.sp,
            fontWeight = FontWeight.Normal,
        )
        Text(
            text = PrinodexString.AA615,
            color = AccentColor,
            fontSize = 15.sp,
            modifier = Modifier
                .padding(start = 22.dp)
                .clickable(onClick = onToday),
        )
        Spacer(modifier = Modifier.weight(1f))
        MonthArrow(
            icon = Drawables.iconNextMonth,
            enabled = nextEnabled,
            onClick = onNext,
        )
    }
}

@Composable
private fun MonthArrow(
    icon: DrawableResource,
    enabled: Boolean,
    onClick: () -> Unit,
) {
    // Padding comes after clickable and size, so the full 32dp square takes touches while the icon
    // is drawn inset by 6.5dp. A disabled arrow is still drawn, at reduced alpha.
    Image(
        painter = painterResource(icon),
        contentDescription = null,
        modifier = Modifier
            .size(32.dp)
            .clickable(enabled = enabled, onClick = onClick)
            .graphicsLayer(alpha = if (enabled) 1f else DisabledAlpha)
            .then(Modifier.padding(6.5.dp)),
        contentScale = ContentScale.Fit,
    )
}

@Composable
private fun WeekHeader() {
    // The label order must match the grid's columns, which buildCalendarDays lays out starting
    // from Sunday.
    val weekDays = listOf(
        PrinodexString.AA1851,
        PrinodexString.AA1845,
        PrinodexString.AA1846,
        PrinodexString.AA1847,
        PrinodexString.AA1848,
        PrinodexString.AA1849,
        PrinodexString.AA1850,
    )
    Column(
        modifier = Modifier,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(40.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            weekDays.forEach { day ->
                Text(
                    text = day,
                    modifier = Modifier.weight(1f),
                    color = NormalTextColor,
                    fontSize = 12.sp,
                    textAlign = TextAlign.Center,
                )
            }
        }

        Divider(color = DividerColor, thickness = 0.5.dp)

        Spacer(Modifier.height(14.dp))
    }
}

@Composable
private fun CalendarGrid(
    days: List<CalendarDay>,
    selectedDate: String,
    today: LocalDate,
    onDateSelected: (String) -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
    ) {
        // buildCalendarDays always returns 42 cells, so this draws exactly six rows of seven, even
        // for months that need only five.
        days.chunked(7).forEach { week ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(50.dp),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.Top,
            ) {
                week.forEach { day ->
                    CalendarDayCell(
                        day = day,
                        selectedDate = selectedDate,
                        today = today,
                        modifier = Modifier.weight(1f),
                        onDateSelected = onDateSelected,
                    )
                }
            }
        }
    }
}

@Composable
private fun CalendarDayCell(
    day: CalendarDay,
    selectedDate: String,
    today: LocalDate,
    modifier: Modifier,
    onDateSelected: (String) -> Unit,
) {
    val candidateDate = day.date
    val dateText = candidateDate.toDateText()
    // Selection is plain string equality. A selectedDate like "2024-3-5" still sets the shown
    // month through toLocalDateOrNull, but no cell is highlighted because the cell text is
    // "2024-03-05".
    val isSelected = dateText == selectedDate
    val isToday = candidateDate == today
    // Selection takes precedence over the today styling; both use white text, but the selected day
    // gets the accent background instead of the subtle one.
    val textColor = when {
        isSelected -> PrinodexColors.white
        isToday -> PrinodexColors.white
        else -> NormalTextColor
    }
    val backgroundColor = when {
        isSelected -> AccentColor
        isToday -> TodayDayBgColor
        else -> PrinodexColors.transparent
    }

    Column(
        modifier = modifier
            .height(50.dp)
            .clickable(enabled = day.enabled) { onDateSelected(dateText) },
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Box(
            modifier = Modifier
                .size(40.dp)
                .clip(CircleShape)
                .background(backgroundColor),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = candidateDate.dayOfMonth.toString(),
                color = textColor.copy(alpha = if (day.enabled) 1f else DisabledAlpha),
                fontSize = 14.sp,
                textAlign = TextAlign.Center,
            )
        }
        // A 4dp dot drawn in every cell and made transparent when the day has no event, so all
        // rows keep the same layout.
        Box(
            modifier = Modifier
                .padding(top = 2.dp)
                .size(4.dp)
                .clip(CircleShape)
                .background(if (day.hasEvent) AccentColor else PrinodexColors.transparent),
        )
    }
}

/**
 * Builds a new date from the year and month, with the day set to 1.
 */
private fun LocalDate.firstDayOfMonth(): LocalDate = LocalDate(year, monthNumber, 1)

@OptIn(ExperimentalTime::class)
@Composable
private fun rememberToday(): LocalDate = remember {
    Clock.System.now().toLocalDateTime(TimeZone.currentSystemDefault()).date
}

private fun buildCalendarDays(
    month: LocalDate,
    today: LocalDate,
    eventDates: Set<String>,
): List<CalendarDay> {
    val firstDay = month.firstDayOfMonth()
    // Weeks start on Sunday: number of leading days from the previous month
    val firstDayIndex = (firstDay.dayOfWeek.ordinal + 1) % 7
    val gridStart = firstDay.minus(firstDayIndex, DateTimeUnit.DAY)
    // Forty-two cells (six weeks) always cover the leading days plus the longest month: at most 6
    // leading days plus 31 days is 37.
    return List(42) { index ->
        val day = gridStart.plus(index, DateTimeUnit.DAY)
        CalendarDay(
            date = day,
            enabled = day.monthNumber == firstDay.monthNumber && day <= today,
            hasEvent = eventDates.contains(day.toDateText()),
        )
    }
}

/**
 * Month and day are padded to two digits; the year is not padded. For example, year 2024, month 3,
 * day 5 gives "2024-03-05".
 */
private fun LocalDate.toDateText(): String = "$year-${
    monthNumber.toString().padStart(
        2,
        '0',
    )
}-${dayOfMonth.toString().padStart(2, '0')}"

/**
 * Builds the header title as the year and the two-digit month, with no day part.
 */
private fun toMonthText(date: LocalDate): String = "${date.year}-${
    date.monthNumber.toString().padStart(
        2,
        '0',
    )
}"

private fun toLocalDateOrNull(value: String): LocalDate? {
    val parts = value.split("-")
    // Needs exactly three dash-separated parts, so text with extra dashes, such as a leading minus
    // sign, is rejected.
    if (parts.size != 3) return null
    val year = parts[0].toIntOrNull() ?: return null
    val month = parts[1].toIntOrNull() ?: return null
    val day = parts[2].toIntOrNull() ?: return null
    // The LocalDate constructor throws for out-of-range fields such as month 13 or day 31 in a
    // 30-day month; runCatching turns that into null.
    return runCatching { LocalDate(year, month, day) }.getOrNull()
}
