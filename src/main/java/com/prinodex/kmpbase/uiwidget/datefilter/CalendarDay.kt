package com.prinodex.kmpbase.uiwidget.datefilter

import kotlinx.datetime.LocalDate

/**
 * 单个日期格子数据。
 */
internal data class CalendarDay(
    val date: LocalDate,
    val enabled: Boolean,
    val hasEvent: Boolean
)
