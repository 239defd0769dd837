/*
 * Describes one night-vision mode option, its type meant to be a companion constant, with a
 * mutable checked flag for selection state.
 */
package com.landalia.device_setting.entity

import com.landalia.lib_json_kit.IJsonEntity

data class NightVisionModeBean(
    val name: String,
    val type: Int,
    val remark: String,
    var checked: Boolean = false
): IJsonEntity {
    companion object{
        const val TYPE_BLACK = 1
        const val TYPE_COLOR = 2
        const val TYPE_AUTO = 3
    }
}
