/*
 * Immutable record for one question entry: an optional image resource, type and explanation text,
 * plus animation settings defaulting to non-animated TYPE_NO_BLINK.
 */
package com.landalia.device_setting.tdevice.moresetting

import com.landalia.lib_json_kit.IJsonEntity

data class QuestionItem(val imgResId: Int?, val tvType: String,val tvExplain: String,
                        val isAnimationRes: Boolean = false,
                        val animationLeve: QuestionAnimationType = QuestionAnimationType.TYPE_NO_BLINK
) : IJsonEntity {

}
