/*
 * Upload details read from JSON: method, token, uploadUrl and an integer expiredTime, each under a
 * key equal to its property name.
 */
package com.landalia.t_saas.bean.http

import com.landalia.lib_json_kit.IJsonEntity
import com.google.gson.annotations.SerializedName as JsonName

data class UploadPathData(
    @JsonName("method")
    val method: String,
    @JsonName("token")
    val token: String,
    @JsonName("uploadUrl")
    val uploadUrl: String,
    @JsonName("expiredTime")
    val expiredTime: Int
) : IJsonEntity
