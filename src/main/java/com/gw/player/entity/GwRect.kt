/*
 * Mutable integer rectangle held as four edges, with equality over all edges and sizes that ignore
 * edge order.
 */
package com.gw.player.entity

import kotlin.math.abs

data class GwRect(
    var left:Int = 0,
    var top:Int = 0,
    var right:Int = 0,
    var bottom:Int = 0
){
    override fun equals(other: Any?): Boolean {
        if (other != null && other is GwRect){
            return other.left == left && other.top == top && other.bottom == bottom && other.right == right
        }
        return false
    }
    /**
     * abs means left 10 and right 4 still give width 6.
     */
    val width:Int
        get() = abs(right - left)

    val height:Int
        get() = abs(bottom - top)

}
