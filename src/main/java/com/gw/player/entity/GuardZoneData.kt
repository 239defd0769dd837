/*
 * Groups guard zones with a config value and a zone count.
 */
package com.gw.player.entity

data class GuardZoneData(
    val zones: List<GuardZoneInfo>,
    val config: Int = 0,
    val zoneCount: Int = 0
)
