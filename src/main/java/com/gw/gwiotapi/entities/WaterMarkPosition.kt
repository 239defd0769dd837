/*
 * Lists the four corners where a watermark can be placed.
 */
package com.gw.gwiotapi.entities

/**
 * value is an explicit code, so reordering the constants changes their ordinal but not their
 * value.
 */
enum class WaterMarkPosition(val value: Int) {
    LEFT_TOP(0),
    LEFT_BOTTOM(1),
    RIGHT_TOP(2),
    RIGHT_BOTTOM(3)
}
