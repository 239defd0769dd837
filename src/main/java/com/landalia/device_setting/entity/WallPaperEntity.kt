/*
 * Pairs an integer wallpaper type with its required, non-null WallPaperDataEntity details.
 */
package com.landalia.device_setting.entity

import com.landalia.lib_json_kit.IJsonEntity

data class WallPaperEntity constructor(
    val type: Int,
    val data: WallPaperDataEntity
) : IJsonEntity
