/*
 * Checks and saves a notification time period. It reports the outcome through the given state
 * holders rather than a return value.
 */
package com.prinodex.yooseecompose.features.device.impl.ui.msg_notify.msg_notify_time_period

import androidx.compose.runtime.MutableState
import com.prinodex.kmpbase.logger.GWLog
import com.prinodex.yooseecompose.features.device.impl.ui.msg_notify.MsgNotifyViewModel
import kotlin.time.Duration.Companion.hours
import kotlinx.datetime.LocalTime
import timeutil.durationBetween

internal suspend fun saveTimePeriod(
    startTime: LocalTime,
    endTime: LocalTime,
    timeIntervalTips: String,
    vm: MsgNotifyViewModel,
    selectedDays: List<Int>,
    toastMsg: MutableState<String>,
    settingSuccessTips: String,
    result: MutableState<TimePeriodResult?>,
    settingFailedTips: String
): Unit {
    val duration = durationBetween(startTime, endTime)
    // A period shorter than five hours, such as 4h59m, only shows the interval tip. No request is
    // sent and result is left as it was.
    if (duration < 5.hours) {
        toastMsg.value = timeIntervalTips
    } else {
        //写入请求
        val msgNotifyTimePeriodResult: Result<Unit> =
            vm.saveTimePeriod(startTime, endTime, selectedDays)
        // On success, result gets the same start, end and days that were sent to the view model.
        if (msgNotifyTimePeriodResult.isSuccess) {
            toastMsg.value = settingSuccessTips
            result.value = TimePeriodResult(startTime, endTime, selectedDays)

        }

        // A Result is either a success or a failure, so only one of the two toasts is shown after
        // a request.
        msgNotifyTimePeriodResult.exceptionOrNull()?.let {
            GWLog.e(
                "MsgNotifyTimePeriodPage",
                "写入消息通知时间段失败：${it.stackTraceToString()}"
            )
            toastMsg.value = settingFailedTips
        }
    }
}
