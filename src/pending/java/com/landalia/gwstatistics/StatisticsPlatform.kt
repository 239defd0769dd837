/*
 * Declares the platform services GWStatisticsManager relies on: upload with a success callback,
 * leveled logging, optional storage, a clock and app context.
 */
package com.landalia.gwstatistics

import com.landalia.gwstatistics.constant.LogLevel
import reporting.DataStorage

interface StatisticsPlatform {
    fun report(statisticsData: String, callback: (Boolean) -> Unit)
    fun log(level: LogLevel, tag: String, msg: String)
    fun getDataStorage(): DataStorage?
    fun currentTimeMillis(): Long
    fun getAppContext(): AppContextData?
}
