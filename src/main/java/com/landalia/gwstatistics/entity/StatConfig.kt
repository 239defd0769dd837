/*
 * Holds mutable reporting settings: a one-hour delay (1000 * 60 * 60 = 3,600,000 ms) and an event
 * threshold.
 */
package com.landalia.gwstatistics.entity

class StatConfig {
    /**
     * 延迟上报的时间
     */
    var durationMillis = 1000 * 60 * 60L //延迟上报的时间

    /**
     * 暂存达到多少条事件时开始上送数据
     */
    var count = 3

    companion object
}
