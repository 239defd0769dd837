/*
 * Maps the play and stop actions to integer codes, play being 0.
 */
package com.landalia.impl_monitor.entity

internal enum class ActionType(val value: Int) {
    PLAY(0),
    STOP(1)
}
