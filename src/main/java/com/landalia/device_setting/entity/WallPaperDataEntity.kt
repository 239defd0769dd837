/*
 * Describes wallpaper details; every field is nullable with a null default, and only textColor can
 * be reassigned.
 */
package com.landalia.device_setting.entity

import com.landalia.lib_json_kit.IJsonEntity

data class WallPaperDataEntity constructor(
    val clockType: Int? = null,
    val resId: String? = null,
    val width: Int? = null,
    val height: Int? = null,
    var textColor: Int? = null,
) : IJsonEntity
