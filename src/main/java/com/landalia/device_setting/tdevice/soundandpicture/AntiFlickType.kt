/*
 * Maps the CLOSE, HZ_50 and HZ_60 options to integer codes 1 to 3.
 */
package com.landalia.device_setting.tdevice.soundandpicture

enum class AntiFlickType(val value: Int) {
    CLOSE(1),
    HZ_50(2),
    HZ_60(3),
}
