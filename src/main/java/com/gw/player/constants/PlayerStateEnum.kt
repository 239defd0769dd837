/*
 * Unified player states using the same names and values as PlaybackState, so an integer maps to
 * matching constants in both.
 */
package com.gw.player.constants

/**
 * 播放器统一状态
 */
enum class PlayerStateEnum(val value: Int) {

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
         * For example, 10 gives ERROR, and unmatched values fall back to UN_INIT.
         */
        fun transform(value: Int): PlayerStateEnum {
            for (state in values()) {
                if (state.value == value) {
                    return state
                }
            }
            return UN_INIT
        }
    }
}
