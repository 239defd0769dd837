/*
 * Wraps a list of SystemWallPaperEntity that may itself be null.
 */
package com.landalia.device_setting.entity

import com.landalia.lib_json_kit.IJsonEntity

data class SystemWallPaperData(
    val list: List<SystemWallPaperEntity>?,
) : IJsonEntity
