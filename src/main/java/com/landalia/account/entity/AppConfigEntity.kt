/*
 * Config request response: HttpResult fields plus an optional ConfigData parsed from the "data"
 * key.
 */
package com.landalia.account.entity

import com.landalia.lib_json_kit.IJsonEntity
import com.cydara.entity.HttpResult
import com.google.gson.annotations.SerializedName

data class AppConfigEntity(
    @SerializedName("data")
    var configData: ConfigData?,
) : HttpResult(), IJsonEntity
