/*
 * Mutable PTZ coordinate record filled per coord id by ptzCoords; flags default to false and
 * numbers to zero.
 */
package com.gw.player.entity

data class PtzCoord(
    var x:Long = 0,
    var y:Long = 0,
    var electronicZoom:Float = 0f,
    var showKeyZone:Boolean = false,
    var withPtz:Boolean = false,
    var ptzMove:Boolean = false,
    var vOnly:Boolean = false,
    var hOnly:Boolean = false,
    var sourceId:Long = 0
)
