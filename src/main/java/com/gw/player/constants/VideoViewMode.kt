/*
 * Video view layout modes, each with an integer value that transform maps back into a mode.
 */
package com.gw.player.constants

enum class VideoViewMode(val value: Int) {

    AUTO(0),
    ORIGINAL(1),
    V_E_DIV(2),
    H_E_DIV(3),
    CUSTOM(4);

    companion object{
        /**
         * For example, 3 gives H_E_DIV, and values outside 0..4 return AUTO.
         */
        fun transform(value: Int): VideoViewMode {
            for (state in values()) {
                if (state.value == value) {
                    return state
                }
            }
            return AUTO
        }
    }
}
