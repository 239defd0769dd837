/*
 * Immutable x, y, width and height over any numeric type.
 */
package com.gw.player.entity

data class GwRectData<T:Number>(
    val x:T,
    val y:T,
    val w:T,
    val h:T
)
