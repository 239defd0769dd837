package com.prinodex.kmpsaas.yooseeiotmodel.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// -2 marks an int value that has not been set
@Serializable
data class GuardParm(
    val enable: Int = -2,
    val mdSen: Int = -2,
    val mtEn: Int = -2,
    val soundEn: Int = -2,
    val lightEn: Int = -2,
    @SerialName("RBLightEn")
    val rbLightEn: Int? = null,
    val humanDetectEn: Int? = null,
    val pirSen: Int? = null,
    val aiDetectEn: Int? = null,
    val showFrame: Int? = null,
    val cryDetectEn: Int? = null,
    val plan: TimePlan = TimePlan()
)
