/*
 * Adds the entrance payload to the common HTTP result fields, and JsonName maps it from the "data"
 * key.
 */
package com.landalia.user_center.entity

import com.landalia.lib_json_kit.IJsonEntity
import com.cydara.entity.HttpResult
import com.google.gson.annotations.SerializedName as JsonName

data class EntranceCenterEntity(
    @JsonName("data") val data: EntranceData
) : HttpResult(),  IJsonEntity
