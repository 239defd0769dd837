/*
 * Callback that receives a rectangle's new edges as floats.
 */
package com.landalia.p2p.videoplayer.render

interface OnRectChangeListener {
    fun updateRect(left:Float, top:Float, right:Float ,bottom:Float)
}
