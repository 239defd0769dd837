/*
 * Tells which end of the period, start or end, is being edited.
 */
package com.prinodex.yooseecompose.features.device.impl.ui.msg_notify.msg_notify_time_period

/**
 * 时间选择目标
 */
internal enum class TimeEditTarget {
    Start,
    End
}
