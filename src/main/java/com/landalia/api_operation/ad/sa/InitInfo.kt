/*
 * Startup timing figures and the SDK version as a JSON entity, each bound to a snake_case key by
 * Gson's SerializedName, imported under an alias.
 */
package com.landalia.api_operation.ad.sa

import com.landalia.lib_json_kit.IJsonEntity
import com.google.gson.annotations.SerializedName as c_2

data class InitInfo(
    @c_2("duration_app_to_req")
    val firstAdRequestDuration: Long,
    @c_2("duration_app_to_show")
    var firstAdShowDuration: Long,
    @c_2("duration_sdk_init")
    var sdSdkInitDuration: Long,
    @c_2("sdk_version")
    var sdkVersion: String
) : IJsonEntity
