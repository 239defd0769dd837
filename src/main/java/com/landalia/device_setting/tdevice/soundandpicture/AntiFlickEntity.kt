/*
 * One AntiFlickAdapter row: a label, whether it is checked, and a flickType code.
 */
package com.landalia.device_setting.tdevice.soundandpicture

import com.landalia.lib_json_kit.IJsonEntity

data class AntiFlickEntity(
    val name: CharSequence,
    var checked: Boolean,
    /**
     * 参考AntiFlickType
     */
    val flickType: Int
): IJsonEntity
