/*
 * Playback lifecycle states numbered 0 to 10, with transform turning an integer back into a state.
 */
package com.gw.player.constants

enum class PlaybackState(val value: Int) {

    UN_INIT(0),
    INITED(1),
    PREPARING(2),
    PREPARED(3),
    LOADING(4),
    PLAYING(5),
    PAUSED(6),
    STOPPING(7),
    STOPPED(8),
    COMPLETED(9),
    ERROR(10);


    companion object{

        /**
         * For example, 5 gives PLAYING, and any value outside 0..10 returns UN_INIT.
         */
        fun transform(value: Int): PlaybackState {
            for (state in values()) {
                if (state.value == value) {
                    return state
                }
            }
            return UN_INIT
        }
    }
}
