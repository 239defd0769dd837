/*
 * Flow collector for one device's guard dates: it flags days in the view model's daily data,
 * republishes that list, and then passes the dates to the banner kit.
 */
package com.landalia.impl_cloud_quatemex

import app.datetime2.DateUtils
import kotlinx.coroutines.flow.FlowCollector

class DevGuardDatesCollector(private val vm: QuateMexVM, private val deviceId: String) : FlowCollector<List<Long>> {
    override suspend fun emit(value: List<Long>) = onDatesLoaded(value)

    private suspend fun onDatesLoaded(dates: List<Long>) {
        vm._dailyData.value?.let { dailyData ->
            dailyData.forEach { date ->
                date.gone = dates.none { DateUtils.formatDay(date.timeMillis) == DateUtils.formatDay(it) }
            }
            vm._dailyData.postValue(dailyData)
        }
        vm.guardEventBannerKit?.onGuardDatesLoaded(deviceId, dates)
    }
}
