package com.prinodex.yooseecompose.features.device.impl.ui.msg_notify

import kotlinx.datetime.LocalTime

/**
 * intervalIndex is a position in intervalOptionsFlow, not seconds. The repeatDays default of all
 * seven days matches parseRepeatDays when no flag is set.
 */
data class MsgNotifyUiState(
    // Whether notifications are enabled (derived from almEvtNoDisturb < 0)
    val notifyEnabled: Boolean = false,
    // Notification time period start time
    val startTime: LocalTime = LocalTime(0, 0),
    // Notification time period end time
    val endTime: LocalTime = LocalTime(0, 0),
    // Repeat days for notification period (List of 7 integers, one per day, 1=enabled, 0=disabled)
    val repeatDays: List<Int> = listOf(1, 1, 1, 1, 1, 1, 1),
    // Notification interval index in the interval options
    val intervalIndex: Int = 0,
    val isUpdating: Boolean = false,
    // 显示消息提醒 时间段 编辑 未保存 弹窗
    val isShowMsgNotifyTimePeriodPageEditNotSavedDialog: Boolean = false,
    val supportPushIntervalSetting: Boolean = false
)
