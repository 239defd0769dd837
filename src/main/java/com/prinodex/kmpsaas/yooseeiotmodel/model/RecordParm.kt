/*
 * Serializable holder of integer settings and a TimePlan.
 */
package com.prinodex.kmpsaas.yooseeiotmodel.model

import kotlinx.serialization.Serializable

/**
 * When decoding, a missing mode or alldayEn defaults to -2 and a missing nullable field to null.
 */
@Serializable
data class RecordParm(
    val enable: Int? = null,
    val mode: Int = -2,
    val alldayEn: Int = -2,
    val tfVideoRes: Int? = null,
    val dur: Int? = null,
    val recordAudioEn: Int? = null,
    val plan: TimePlan = TimePlan(),
)
