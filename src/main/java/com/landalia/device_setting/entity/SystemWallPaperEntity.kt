/*
 * Wallpaper record where resId is required; path alone is var and reassignable.
 */
package com.landalia.device_setting.entity

import com.landalia.lib_json_kit.IJsonEntity

data class SystemWallPaperEntity(
    val id: Int? = null,
    val pid: Int? = null,
    val resId: String,
    var path: String? = null,
    val type: Int? = null,
) : IJsonEntity
