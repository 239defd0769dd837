package com.prinodex.kmpsaas.yooseeiotmodel.model

import kotlinx.serialization.Serializable

/**
 *  onTime 开时
 *  offTime 关时
 *  weekdayEn 重复
 */
@Serializable
data class TimePeriod(
    val onTime: Int = -2,
    val offTime: Int = -2,
    val weekdayEn: Int = -2,
)
