package com.prinodex.kmpsaas.yooseeiotmodel.model

import kotlinx.serialization.Serializable

/**
 * White light plan: an enable flag and six time plans.
 */
@Serializable
data class WhiteLightPlan(
    val planEn: Int = -2,
    val plan1: WhiteLightTimePlan = WhiteLightTimePlan(),
    val plan2: WhiteLightTimePlan = WhiteLightTimePlan(),
    val plan3: WhiteLightTimePlan = WhiteLightTimePlan(),
    val plan4: WhiteLightTimePlan = WhiteLightTimePlan(),
    val plan5: WhiteLightTimePlan = WhiteLightTimePlan(),
    val plan6: WhiteLightTimePlan = WhiteLightTimePlan(),
)
