/*
 * Returns a new AndroidStatisticsReporter as the StatisticsPlatform on each call.
 */
package com.landalia.gwstatistics

object StatisticsFactory {
    fun create(): StatisticsPlatform = AndroidStatisticsReporter()
}
