/*
 * Top-level identify response, HttpResult's fields plus the data object holding the pets.
 */
package com.landalia.api_cloud_quatemex.entity

import com.landalia.lib_json_kit.IJsonEntity
import com.cydara.entity.HttpResult
import com.google.gson.annotations.SerializedName as JsonName

data class BirdIdentify(
    @JsonName("data") val identifyData: IdentifyData
) : HttpResult(), IJsonEntity
