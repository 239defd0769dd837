/*
 * Download lifecycle states, each with an integer code that transform turns back into a state.
 */
package com.gw.player.constants

enum class DownloadState (val state: Int){

    IDLE(0),
    PREPARING(1),
    DOWNLOADING(2),
    PAUSED(3),
    COMPLETED(4),
    CANCELED(5),
    XERROR(6);

    companion object {
        /**
         * Scans the constants for an equal state code; for example, 3 gives PAUSED, while
         * unmatched codes such as 7 or -1 return IDLE.
         */
        fun transform(value: Int): DownloadState {
            for (state in values()) {
                if (state.state == value) {
                    return state
                }
            }
            return IDLE
        }
    }
}
