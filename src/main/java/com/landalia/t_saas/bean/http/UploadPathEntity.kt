/*
 * Response wrapping UploadPathData under the data key; data is nullable, so callers must check it
 * first.
 */
package com.landalia.t_saas.bean.http

import com.landalia.lib_json_kit.IJsonEntity
import com.cydara.entity.HttpResult
import com.google.gson.annotations.SerializedName as JsonName

data class UploadPathEntity(
    @JsonName("data")
    val data: UploadPathData?
) : HttpResult(), IJsonEntity
