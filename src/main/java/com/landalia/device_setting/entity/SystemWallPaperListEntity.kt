/*
 * Carries a system wallpaper HTTP response by adding a nullable data payload to HttpResult.
 */
package com.landalia.device_setting.entity

import com.landalia.lib_json_kit.IJsonEntity
import com.cydara.entity.HttpResult

data class SystemWallPaperListEntity constructor(
    val data: SystemWallPaperData?
) : HttpResult(), IJsonEntity
