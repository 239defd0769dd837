/*
 * JSON entity that maps unlock_utc and quality_mask to integers, both of which default to zero.
 */
package com.landalia.impl_monitor.entity

import com.landalia.lib_json_kit.IJsonEntity
import com.google.gson.annotations.SerializedName as JsonName

data class MonitorErrorEntity(
    @JsonName("unlock_utc")
    val unlockUtc: Int = 0,
    @JsonName("quality_mask")
    val qualityMask: Int = 0
) : IJsonEntity
