/*
 * Carries a device id, update version and update time as mutable properties mapped from same-named
 * JSON keys.
 */
package com.landalia.api_backstage_task.entity

import com.landalia.lib_json_kit.IJsonEntity
import com.google.gson.annotations.SerializedName as JsonName

data class UpdateDeviceEntity(
    @JsonName("deviceId") var deviceId: String,
    @JsonName("updateVersion") var updateVersion: String,
    @JsonName("updateTime") var updateTime: Long,
) : IJsonEntity
