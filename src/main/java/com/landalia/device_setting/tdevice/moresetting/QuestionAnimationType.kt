/*
 * Blink speeds QuestionAdapter can pick; level is not kept as a property.
 */
package com.landalia.device_setting.tdevice.moresetting

enum class QuestionAnimationType(level: Int) {
    TYPE_NO_BLINK(-1),
    TYPE_500MS_BLINK(0),
    TYPE_1000MS_BLINK(1),
    TYPE_2000MS_BLINK(2)
}
