package com.fenrano.widget_calendar_view

import java.util.Calendar

/**
 * One day cell; month is 1-based. type 0 is a day of the shown month, 1 a day of the month
 * before or after that fills the grid.
 */
data class CalendarBean(val year: Int, val month: Int, val day: Int, val type: Int = 0) {
    fun toCalendar(): Calendar = Calendar.getInstance().apply {
        clear()
        set(year, month - 1, day)
    }
}
