/*
 * Wraps a voice list HTTP response by adding a nullable VoiceListData payload, read from the data
 * key, to HttpResult's fields.
 */
package com.landalia.device_setting.entity

import com.landalia.lib_json_kit.IJsonEntity
import com.cydara.entity.HttpResult
import com.google.gson.annotations.SerializedName as c_2

data class VoiceListResult(
    @c_2("data")
    val data: VoiceListData?

) : HttpResult(), IJsonEntity
