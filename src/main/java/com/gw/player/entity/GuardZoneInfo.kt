/*
 * Describes one guard zone as an id with integer points.
 */
package com.gw.player.entity

data class GuardZoneInfo(
    val id: Int = 0,
    val points: List<GwPoint<Int>> = emptyList()
)
