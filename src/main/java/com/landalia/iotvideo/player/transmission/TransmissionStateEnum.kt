package com.landalia.iotvideo.player.transmission

/**
 * 透传State
 * @property state Int
 * @property UN_INIT Uninitialized
 * @property ASSIGN_CHN Assigned Channel
 * @property WAKE_UP_DEV Wake up Device
 */
enum class TransmissionStateEnum(val state: Int) {
    UN_INIT(-1),
    ASSIGN_CHN(0),
    WAKE_UP_DEV(1),
    CONNECTING(2),
    CONNECTED(3),
    DISCONNECTING(4),
    DISCONNECTED(5);

    companion object {
        /**
         * Unknown codes fall back to UN_INIT instead of throwing, e.g. 7 gives UN_INIT and 3 gives
         * CONNECTED.
         */
        fun transform(state: Int): TransmissionStateEnum {
            for (transmissionState in values()) {
                if (state == transmissionState.state) {
                    return transmissionState
                }
            }
            return UN_INIT
        }
    }
}
