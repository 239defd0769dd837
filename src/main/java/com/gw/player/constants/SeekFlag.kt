/*
 * Seek options with values 1, 4 and 8, mapped back to a single flag by exact match.
 */
package com.gw.player.constants

enum class SeekFlag(val value: Int) {

    BACKWARD(1),
    ANY_FRAME(4),
    KEY_FRAME(8);


    companion object{

        /**
         * Only exact values match, so a combined value such as 9 returns BACKWARD.
         */
        fun transform(value: Int): SeekFlag {
            for (flag in values()) {
                if (flag.value == value) {
                    return flag
                }
            }
            return BACKWARD
        }
    }


}
