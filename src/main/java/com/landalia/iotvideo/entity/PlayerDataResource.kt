/*
 * Bundles a player type with a device ID and two integer settings, compared by value.
 */
package com.landalia.iotvideo.entity

import com.landalia.iotvideo.player.constant.PlayerType

data class PlayerDataResource(
    val playerType:PlayerType,
    val devId:String,
    val sourceId:Int,
    val chControl:Int
)
