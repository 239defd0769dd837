/*
 * Names the two integer codes, 1 for optional and 0 for not optional.
 */
package com.landalia.device_setting.entity

enum class VoiceOptional(val value: Int) {
    OPTIONAL(1),
    NOT_OPTIONAL(0)
}
