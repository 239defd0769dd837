/*
 * Ways of fitting video into its view, each with an integer value that transform maps back into a
 * mode.
 */
package com.gw.player.constants

/**
 * 视频显示适配比例的枚举类型
 */
enum class ScalingMode (   val value: Int) {

    NONE(0),


    ASPECTFIT(1),


    ASPECTFILL(2),


    FILL(3);

    companion object {
        /**
         * For example, 2 gives ASPECTFILL, and values outside 0..3 return NONE.
         */
        fun transform(value: Int): ScalingMode {
            for (state in values()) {
                if (state.value == value) {
                    return state
                }
            }
            return NONE
        }
    }

}
